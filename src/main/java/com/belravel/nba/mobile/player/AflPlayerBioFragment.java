/*
 * Shows a player's biography in a dialog: newInstance stores the PlayerCard in the arguments,
 * onCreate reads it back, and onCreateView binds it to the layout and loads its HTML biography
 * into a WebView. It extends the framework android.app.DialogFragment, so callers show it through
 * the activity's framework fragment manager, as AflPlayerCardFragment does.
 */
package com.belravel.nba.mobile.player;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobileapp.databinding.AflPlayerBioBinding;

public class AflPlayerBioFragment extends DialogFragment{
    private static final String ARG1 = "bio fragment one";
    private PlayerCard playerCard;
    private AflPlayerBioBinding mBinding;

    public static AflPlayerBioFragment newInstance(PlayerCard playerCard){
        AflPlayerBioFragment instance = new AflPlayerBioFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, playerCard);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerCard = (PlayerCard) getArguments().getSerializable(ARG1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.afl_player_bio, container, false);
        mBinding.setPlayer(playerCard);
        mBinding.playerBioTextHtml.getSettings().setJavaScriptEnabled(true);
        mBinding.playerBioTextHtml.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mBinding.playerBioTextHtml.setWebViewClient(new WebViewClient());
        // The HTML comes from a string, and htmlBaseUrl is the base that relative links and
        // resources in it resolve against.
        mBinding.playerBioTextHtml.loadDataWithBaseURL(playerCard.htmlBaseUrl,playerCard.htmlBio,"text/html","utf-8",null);

        return mBinding.getRoot();
    }
}
