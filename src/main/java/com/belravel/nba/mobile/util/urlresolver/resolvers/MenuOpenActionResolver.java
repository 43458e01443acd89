/*
 * Opens the app menu in place for MENU_OPEN links and returns null, so no activity is started.
 * With bottom navigation it acts as a tap on the More tab; otherwise it opens the left drawer. A
 * context that is not a YinzMenuActivity is ignored.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class MenuOpenActionResolver extends AbstractYcUrlResolver
{
    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        try
        {
            if (context instanceof YinzMenuActivity)
            {
                if(ExpandableNavigationMenu.isBottomNav())
                {
                    ((YinzMenuActivity) context).moreTabClicked();
                }
                else
                {
                    DrawerLayout mDrawerLayout = (DrawerLayout) ((YinzMenuActivity) context).findViewById(R.id.drawer_layout);
                    // If the layout has no drawer_layout view this throws, and the catch below
                    // logs the exception instead of passing it to the caller.
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("Menu", "exception in menu open resolver", ex);
        }
        return null;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[] { "MENU_OPEN" };
    }

}
