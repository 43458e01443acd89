/*
 * Binds the player bio layout so that it shows either the text view or the web view, depending on
 * the player's htmlBio. Setting a player or invalidating sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then reads and clears those bits under the lock, derives the
 * visibilities and the displayed text from mPlayer, and applies them to the views.
 */
package com.belravel.nba.mobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AflPlayerBioBindingImpl extends AflPlayerBioBinding {

    /**
     * Both are null, so mapBindings collects only the tagged views into the bindings array, with
     * nothing for included layouts or extra id-mapped views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AflPlayerBioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 sets the size of the bindings array. As the casts below show, index 0 is the
        // RelativeLayout root, index 1 the text view and index 2 the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AflPlayerBioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared once mapping has used them, and setRootTag then associates the root
        // with this binding.
        this.mboundView0.setTag(null);
        this.playerBioText.setTag(null);
        this.playerBioTextHtml.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even before any player is set, so the views start in the
        // null-player state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value with the invalidate bit
                // 0x2. That bit alone still passes the 0x3 test in executeBindings, so the next
                // pass recomputes everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a set or invalidate has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of the player variable
        if (4 == variableId) {
            setPlayer((com.belravel.nba.mobile.statistics.player.data.PlayerCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.statistics.player.data.PlayerCard Player) {
        // The field itself is written outside the lock; only the dirty bit update is guarded.
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 4, the same id setVariable accepts, before the rebind is
        // scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding tracks no observable fields (the local field count is
        // 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setPlayer that arrives during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String playerHtmlBio = null;
        com.belravel.nba.mobile.statistics.player.data.PlayerCard player = mPlayer;
        java.lang.String playerLong_bio = null;
        java.lang.String playerBio = null;
        boolean isPlayerHtmlBioEmpty = false;
        boolean notPlayerHtmlBioEmpty = false;
        int playerLong_bioLength = 0;
        boolean playerLong_bioLengthGt0 = false;
        int playerBioTextVisibility = 0;
        int playerBioTextHtmlVisibility = 0;
        java.lang.String playerLong_bioLengthGt0PlayerLong_bioPlayerBio = null;

        // 0x3 combines the player bit 0x1 and the invalidate bit 0x2; either one causes every
        // derived value to be recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null player both strings stay null. TextUtils.isEmpty treats null as
                // empty, so the text view is shown and the web view hidden.
                if (player != null) {
                    // read player.htmlBio
                    playerHtmlBio = player.htmlBio;
                    // read player.long_bio
                    playerLong_bio = player.long_bio;
                }


                // read TextUtils.isEmpty(playerHtmlBio)
                isPlayerHtmlBioEmpty = android.text.TextUtils.isEmpty(playerHtmlBio);
            if((dirtyFlags & 0x3L) != 0) {
                if(isPlayerHtmlBioEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read playerLong_bio.length(), a missing long bio counts as empty
                playerLong_bioLength = playerLong_bio != null ? playerLong_bio.length() : 0;
            // read !TextUtils.isEmpty(playerHtmlBio)
            notPlayerHtmlBioEmpty = !isPlayerHtmlBioEmpty;
            // read TextUtils.isEmpty(playerHtmlBio) ? View.VISIBLE : View.GONE
            playerBioTextVisibility = ((isPlayerHtmlBioEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (playerLong_bio.length()) > (0)
            playerLong_bioLengthGt0 = (playerLong_bioLength) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(notPlayerHtmlBioEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(playerLong_bioLengthGt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read !TextUtils.isEmpty(playerHtmlBio) ? View.VISIBLE : View.GONE
                playerBioTextHtmlVisibility = ((notPlayerHtmlBioEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x10 is set above only when the long bio is empty or missing, so player.bio is read
        // only when it will be shown. For example, long_bio "" has length 0, which sets 0x10, and
        // the text shows bio. long_bio "Career summary" has length 14, which sets 0x20, and bio is
        // never read.
        if ((dirtyFlags & 0x10L) != 0) {

                if (player != null) {
                    // read player.bio
                    playerBio = player.bio;
                }
        }

        // When the long bio is chosen, playerBio stays null but is not used. With a null player
        // both sources are null, so setText receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (playerLong_bio.length()) > (0) ? playerLong_bio : playerBio
                playerLong_bioLengthGt0PlayerLong_bioPlayerBio = playerLong_bioLengthGt0 ? playerLong_bio : playerBio;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Views are touched only when the player or invalidate bit was set; a pass without
            // either bit leaves them unchanged.
            this.playerBioText.setVisibility(playerBioTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerBioText, playerLong_bioLengthGt0PlayerLong_bioPlayerBio);
            this.playerBioTextHtml.setVisibility(playerBioTextHtmlVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
        flag 2 (0x4L): !TextUtils.isEmpty(playerHtmlBio) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): !TextUtils.isEmpty(playerHtmlBio) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): (playerLong_bio.length()) > (0) ? playerLong_bio : playerBio
        flag 5 (0x20L): (playerLong_bio.length()) > (0) ? playerLong_bio : playerBio
        flag 6 (0x40L): TextUtils.isEmpty(playerHtmlBio) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): TextUtils.isEmpty(playerHtmlBio) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
