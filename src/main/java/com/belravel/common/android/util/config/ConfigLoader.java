/*
 * Fetches named XML config documents in parallel over the network and keeps the results in one
 * static map for lookup by name. When a fetch fails, it falls back to a copy saved under the app's
 * files directory, then to a bundled raw resource. init must run first, because it sets the
 * context that every disk and resource step uses and the batches that loadConfigs walks.
 * loadConfigs starts one task per document on a small pool, waits for them all, then merges the
 * results batch by batch. saveConfig is both the public write path and the step that records every
 * fresh fetch; retrieveConfig reads the map and fills it from disk when a name is missing.
 */
package com.belravel.common.android.util.config;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Loads the app's named XML config documents and keeps them by name. Each batch names a directory
 * URL and the documents in it; document NAME is fetched from directory + "/" + NAME + ".xml"
 * (with the default request parameters). A fetched document is also saved on disk; when a fetch
 * fails the saved copy is used, else a bundled res/raw/NAME.xml.
 *
 * In merged mode (USE_MERGED_CONFIG) the team batch holds one document, MERGED_CONFIG_NAME, whose
 * root children are the team configs, each kept under its Name attribute (else its element name).
 */
public class ConfigLoader {

    private static final String TAG = "ConfigLoader";
    private static final String CONFIG_DIR = "configs";
    /**
     * The whole load shares this one wait. A document still loading when it ends is reported as
     * not available, but shutdown does not stop its task, which may still save its result later.
     */
    private static final long LOAD_TIMEOUT_SECONDS = 60;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Read only during the merge in loadConfigs, after the wait. While MERGED_CONFIG_NAME is null,
     * no name equals it and nothing is split.
     */
    public static boolean USE_MERGED_CONFIG = false;
    public static String MERGED_CONFIG_NAME;

    private static Context context;
    private static List<Batch> batches = new ArrayList<>();
    /**
     * Concurrent because the pool's tasks write it through saveConfig while other threads may call
     * retrieveConfig. Entries are added or replaced here, never cleared.
     */
    private static final Map<String, Node> configs = new ConcurrentHashMap<>();

    /** A directory URL and the names of the config documents to load from it. */
    public static class Batch {
        private final String mDirectoryUrl;
        private final ArrayList<String> mNames;

        public Batch(String directoryUrl, ArrayList<String> names) {
            mDirectoryUrl = directoryUrl;
            mNames = names;
        }
    }

    public static void init(Context context, List<Batch> batches) {
        // Prefers the application context, so the static field does not hold on to a shorter-lived
        // one.
        ConfigLoader.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Copied, so later changes to the caller's list cannot break the index pairing between
        // batches and results that loadConfigs relies on.
        ConfigLoader.batches = new ArrayList<>(batches);
    }

    /**
     * Loads every document of every batch, in parallel off the calling thread, and returns when all
     * are kept (or have failed). Later batches do not replace a name an earlier batch loaded.
     */
    public static void loadConfigs() {
        final List<Map<String, Node>> results = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(4);
        for (final Batch batch : batches) {
            // One map per batch, at the same index as its batch, so the merge below can apply
            // batch order even though tasks finish in any order.
            final Map<String, Node> loaded = new ConcurrentHashMap<>();
            results.add(loaded);
            for (final String name : batch.mNames) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // loadDocument also stores a fetched document under its own name through
                        // saveConfig, before any merge happens.
                        Node node = loadDocument(batch.mDirectoryUrl, name);
                        if (node != null) loaded.put(name, node);
                    }
                });
            }
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                DLog.v(TAG, "Config loading timed out");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then goes on to merge whatever has finished.
            Thread.currentThread().interrupt();
        }

        Map<String, Node> fresh = new HashMap<>();
        for (int i = 0; i < results.size(); i++) {
            Batch batch = batches.get(i);
            Map<String, Node> loaded = results.get(i);
            for (String name : batch.mNames) {
                Node node = loaded.get(name);
                if (node == null) {
                    DLog.v(TAG, "Config " + name + " not available");
                    continue;
                }
                // Example: with MERGED_CONFIG_NAME "teams", a root holding <Team Name="A"/> and
                // <Club/> is kept as "A" and "Club"; a second part named "A" is ignored.
                if (USE_MERGED_CONFIG && name.equals(MERGED_CONFIG_NAME)) {
                    for (Node part : node.getChildren()) {
                        String partName = part.hasAttributeWithName("Name") ? part.getAttributeWithName("Name") : part.getName();
                        if (!fresh.containsKey(partName)) fresh.put(partName, part);
                    }
                } else if (!fresh.containsKey(name)) {
                    fresh.put(name, node);
                }
            }
        }
        // Names not loaded this time keep their earlier value rather than being removed. Fresh
        // values overwrite whatever saveConfig put during the load, which restores batch-order
        // precedence.
        configs.putAll(fresh);
    }

    /** The config kept under this name; an empty Node when there is none. */
    public static Node retrieveConfig(String name) {
        Node node = configs.get(name);
        // A miss is retried from the saved file once init has set the context, and a hit is kept
        // so later calls skip the disk.
        if (node == null && context != null) {
            node = readSaved(name);
            if (node != null) configs.put(name, node);
        }
        // The empty Node has no name, text or children, so callers get "" and null answers instead
        // of a null reference.
        return node != null ? node : new Node();
    }

    /** Keeps the node under this name and saves it on disk; a null node changes nothing. */
    public static void saveConfig(Node node, String name) {
        if (node == null || name == null) return;
        configs.put(name, node);
        if (context == null) return;
        File file = savedFile(name);
        // Creates the configs directory on first save. The file is then overwritten whole with the
        // node re-serialized as UTF-8 text, not with the bytes received.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(node.toNetworkString().getBytes(UTF8));
        } catch (IOException e) {
            DLog.e("Unable to save config " + name, e);
        }
    }

    /** Network, else the saved copy, else the bundled raw resource; null when none has it. */
    private static Node loadDocument(String directoryUrl, String name) {
        // Adds a slash only when one is missing, so "dir" and "dir/" both give "dir/teams.xml" for
        // the name "teams".
        String url = directoryUrl == null ? null : directoryUrl + (directoryUrl.endsWith("/") ? "" : "/") + name + ".xml";
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
        if (connection.successfulResponse()) {
            // A successful response that does not parse still falls through to the saved copy and
            // then the raw resource.
            Node node = NodeFactory.nodeFromBytes(connection.data);
            if (node != null) {
                saveConfig(node, name);
                return node;
            }
            DLog.v(TAG, "Config " + name + " from " + url + " is not valid XML");
        } else {
            DLog.v(TAG, "Config " + name + " not fetched from " + url + " (" + connection.code + ")");
        }
        Node saved = readSaved(name);
        // A saved copy is returned as it is; it is not re-saved or refreshed.
        if (saved != null) return saved;
        // getIdentifier gives 0 when the package has no raw resource of that name, which ends the
        // chain with null. A resource that is found is parsed but never saved to disk.
        int rawId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return rawId == 0 ? null : NodeFactory.nodeFromRawXmlResource(context, rawId);
    }

    private static Node readSaved(String name) {
        File file = savedFile(name);
        if (!file.isFile()) return null;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Reads the whole file into memory at once; an empty or malformed file parses to null.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return NodeFactory.nodeFromBytes(data);
        } catch (IOException e) {
            DLog.v(TAG, "Unable to read saved config " + name + ": " + e);
            return null;
        }
    }

    private static File savedFile(String name) {
        // Every saved document lives at configs/NAME.xml under the app's private files directory,
        // so the context must have been set by init.
        return new File(new File(context.getFilesDir(), CONFIG_DIR), name + ".xml");
    }
}
