/*
 * Lets the user type a loyalty code, uppercases it while they type, and sends it for validation
 * when submit is tapped. A spinner shows while LoyaltyManager validates the code, and the result
 * comes back through success or failure, both of which post their work to the UI thread. On
 * success the UUID, Campaign and Group of the response go to submitLoyaltyCodeAction and the
 * activity finishes with RESULT_OK. On failure the server's user message is shown, and dismissing
 * it finishes with RESULT_CANCELED.
 */
package com.belravel.nba.mobile.rewards;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;

public class LoyaltyCodeEntryActivity extends YinzMenuActivity implements LoyaltyManager.ValidateLoyaltyCodeListener
{
    @BindView(R.id.loyalty_code_entry_bg)
    ImageView background;
    @BindView(R.id.loyalty_code_entry_value)
    EditText value;

    /**
     * The last submitted code, trimmed; set on each submit.
     */
    String code;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The flag goes on the launching Intent before super.onCreate, so it is already present if
        // the base class reads the Intent while it is created.
        getIntent().putExtra("Yinz Menu Activity is low level feature", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.loyalty_code_entry);
        // Binding has to follow setContentView because the views are looked up in the layout that
        // was just set; background is null until then.
        ButterKnife.bind(this);
        String url = getString(R.string.loyalty_code_entry_bg_img_url);
        // The image URL comes from a string resource, and Picasso loads it into the background
        // view asynchronously.
        Picasso.get().load(url).into(background);
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        titlebar.setTitle(R.string.barcode_scanner_title);
    }

    @OnTextChanged(value = R.id.loyalty_code_entry_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(CharSequence s)
    {
        String value = s.toString();
        // setText inside an after-text callback fires the callback again; this check ends the loop
        // because the second pass already sees uppercase text. Typing "ab1" sets "AB1", and the
        // rerun changes nothing.
        if (!value.equals(value.toUpperCase()))
        {
            value = value.toUpperCase();
            this.value.setText(value);
        }
        // Puts the cursor back at the end after setText, so typing continues from the last
        // character.
        this.value.setSelection(this.value.getText().length());
    }

    @OnClick(R.id.loyalty_code_entry_submit_btn)
    public void submit()
    {
        // Only surrounding whitespace is removed; an empty code is still sent.
        code = value.getText().toString().trim();
        sendToServer(code);
    }

    private void sendToServer(String code) {
        showSpinner();
        LoyaltyManager.validateLoyaltyCode(this, code, this);
    }

    @Override
    public void success(final Node node) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
                // The UUID, Campaign and Group child texts of the response node are passed on
                // before the activity closes.
                LoyaltyManager.submitLoyaltyCodeAction(LoyaltyCodeEntryActivity.this, node.getTextForChild("UUID"), node.getTextForChild("Campaign"), node.getTextForChild("Group"));
                DLog.v("code success response: " + node.toNetworkString());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void failure(final Node node) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DLog.v("code failue response: " + node.toNetworkString());
                hideSpinner();
                // The popup takes its title and text from the Title and Content children of
                // UserMessage; the activity stays open until the popup's OK action runs.
                Node usermessage = node.getChildWithName("UserMessage");
                String title = usermessage.getTextForChild("Title");
                String message = usermessage.getTextForChild("Content");
                Popup.actionPopup(LoyaltyCodeEntryActivity.this, title, message, new Runnable() {

                    @Override
                    public void run() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }, "OK");
            }
        });
    }
}
