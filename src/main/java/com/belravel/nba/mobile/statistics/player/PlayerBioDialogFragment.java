/*
 * Builds an alert dialog from a biography passed in through the fragment's arguments, so the text
 * survives the fragment being recreated.
 */
package com.belravel.nba.mobile.statistics.player;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;


/** A dialog showing a player's long biography (HTML allowed), closed with OK. */
public class PlayerBioDialogFragment extends DialogFragment
{
	private static final String ARG_BIO = "player bio dialog bio";

	public static PlayerBioDialogFragment newInstance(String bio)
	{
		Bundle args = new Bundle();
		args.putString(ARG_BIO, bio);
		PlayerBioDialogFragment fragment = new PlayerBioDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Missing arguments or a missing bio give an empty message. Otherwise the HTML is rendered
		// as styled text.
		String bio = getArguments() == null ? null : getArguments().getString(ARG_BIO);
		// A null listener is enough, because AlertDialog buttons dismiss the dialog on their own.
		return new AlertDialog.Builder(requireContext())
				.setMessage(bio == null ? "" : Html.fromHtml(bio))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
