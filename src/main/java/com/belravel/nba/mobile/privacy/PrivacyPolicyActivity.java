/*
 * Shows a privacy policy screen by setting the layout and formatting text read from a raw resource
 * into one text view. If reading fails, a fixed fallback message is shown instead. The titlebar
 * and analytics hooks supply a fixed title and resource id.
 */
package com.belravel.nba.mobile.privacy;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicyActivity extends YinzMenuActivity
{
    @Override
    protected void populateViews()
    {
        setContentView(R.layout.privacy_policy_activity);
        format.formatTextView(this, R.id.privacy_policy_text, loadText());
    }
    
    @Override
    protected void populateTitlebar()
    {
        titlebar.setCenterTitle("PRIVACY POLICY");
    }
    
    /**
     * Copies the raw resource into memory in 4096-byte chunks until read returns -1, then decodes
     * all bytes with the platform default charset.
     */
    private String loadText()
    {
        try
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            InputStream in = getResources().openRawResource(R.raw.privacy_policy);
            byte[] tmpByteBuff = new byte[4096];
            int cur;
            while( (cur = in.read(tmpByteBuff)) != -1 )
                stream.write(tmpByteBuff, 0, cur);
            
            return new String(stream.toByteArray());
        }
        catch(IOException e)
        {
            DLog.e("Error reading policy", e);
            // Returning text instead of rethrowing means populateViews still gets a string to
            // show.
            return "Error loading policy.  Please visit policyhost.example to view the privacy policy";
        }
    }

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_privacy;
	}

}
