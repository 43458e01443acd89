/*
 * Shows the stored push messages in a two-line list and opens a message's link when it is tapped.
 * populateViews reloads the messages from preferences, sorts them by Message's own ordering and
 * binds them. The tap handler reads the same list by position, so the list and the adapter have to
 * stay in step. The title is applied both in onCreate and in populateTitlebar.
 */
package com.belravel.nba.mobile.messagecentre;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The message centre: the push messages kept on the device, newest first. The messages are the
 * JSON array (of {@link Message}: alert, app_id, badge, payload, receive_time in milliseconds,
 * sound, tag) stored under {@link #PREFS_KEY_MESSAGES} in the {@link #PREFS_FILE} preferences by
 * the push handling. A message whose payload is a yc:// link opens that screen when tapped.
 */
public class MessageCenterActivity extends YinzMenuActivity implements AdapterView.OnItemClickListener {

    public static final String PREFS_FILE = "Message Centre Prefs File";
    public static final String PREFS_KEY_MESSAGES = "Message Centre Prefs Messages";

    /**
     * Backs both the adapter and the tap handler. It is cleared and refilled on each
     * populateViews, so a list position matches an index here.
     */
    private final List<Message> mMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.message_center_title));
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.message_center_activity);
        ListView list = (ListView) findViewById(R.id.message_center_list);
        list.setEmptyView(findViewById(R.id.message_center_empty));
        list.setOnItemClickListener(this);

        // Clearing first stops messages from being listed twice when populateViews runs again.
        mMessages.clear();
        mMessages.addAll(readMessages(this));
        // Sorts with Message's compareTo, before the adapter sees the list.
        Collections.sort(mMessages);

        list.setAdapter(new ArrayAdapter<Message>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mMessages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter fills text1 from toString; the lines below overwrite it with
                // the alert and put the relative receive time in text2.
                View row = super.getView(position, convertView, parent);
                Message message = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(message.getAlert());
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.getReceiveTime() > 0
                        ? DateUtils.getRelativeTimeSpanString(message.getReceiveTime()) : "");
                return row;
            }
        });
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // Applied again here, after the base titlebar is populated, as well as in onCreate.
        setTitle(getString(R.string.message_center_title));
    }

    /** The stored messages; none when nothing is stored or the stored text cannot be read. */
    static List<Message> readMessages(Context context) {
        String json = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString(PREFS_KEY_MESSAGES, null);
        // Missing or empty stored text gives an empty list without calling Gson.
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        try {
            Message[] messages = new Gson().fromJson(json, Message[].class);
            // Gson returns null for the JSON literal null, and that case is handled here. The
            // array is copied into an ArrayList so callers can add or remove entries.
            return messages == null ? new ArrayList<Message>() : new ArrayList<>(Arrays.asList(messages));
        } catch (JsonParseException e) {
            // Malformed JSON is logged and treated as no messages instead of ending the screen.
            DLog.v("MessageCenter", "Stored messages not readable: " + e);
            return new ArrayList<>();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String payload = mMessages.get(position).getPayload();
        if (TextUtils.isEmpty(payload)) return;
        YCUrl url = new YCUrl(payload.trim());
        if (url.isYCLink()) YCUrlResolver.get().resolveUrl(url, this);
    }
}
