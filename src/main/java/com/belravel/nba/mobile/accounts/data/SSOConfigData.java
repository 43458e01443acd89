/*
 * Parses the sign-on config node into three collections: sign-in accounts, workflows keyed by type
 * name, and features keyed by feature type name. Each nested class reads its own element. The top
 * constructor walks the Accounts, Workflows and Features children and tolerates any of them being
 * missing. Server type names map to enums case-insensitively. Unknown workflow and feature names
 * become UNKNOWN, while unknown account types are dropped.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-on config the server gives ({@code <SSOConfig>}): the accounts a user can sign in or
 * link with, the workflows that do it, and the features that need a signed-in user.
 * <pre>
 * &lt;SSOConfig&gt;
 *   &lt;Accounts&gt;&lt;Account type="FACEBOOK" buttonLabel=".." description=".." unlinkTitle=".." unlinkMessage=".." permissions="email,public_profile"/&gt;&lt;/Accounts&gt;
 *   &lt;Workflows&gt;&lt;Workflow type="TICKETMASTER" linkAccounts="true"&gt;&lt;Step name="forgotPassword"&gt;&lt;Data key=".." value=".."/&gt;&lt;/Step&gt;&lt;/Workflow&gt;&lt;/Workflows&gt;
 *   &lt;Features&gt;&lt;Feature id="GATED_VELMENIX" velmenixTokenPath=".." landingPromo=".."&gt;&lt;RequiredAccount&gt;BELRAVEL&lt;/RequiredAccount&gt;&lt;OptionalAccount&gt;..&lt;/OptionalAccount&gt;&lt;/Feature&gt;&lt;/Features&gt;
 * &lt;/SSOConfig&gt;
 * </pre>
 */
public class SSOConfigData implements Serializable {

    /**
     * Feature ids from the server; UNKNOWN covers any id that is not recognised.
     */
    public enum SSOFeatureType {
        SETTINGS, GATED_VELMENIX, TOP_CATEGORY, EXCLUSIVES, UNKNOWN;

        /** Null or an unknown name gives UNKNOWN. */
        public static SSOFeatureType fromString(String name) {
            if (name == null) return UNKNOWN;
            for (SSOFeatureType type : values()) {
                // Case-insensitive match with no trimming; for example, "gated_velmenix" gives
                // GATED_VELMENIX, while " SETTINGS" gives UNKNOWN.
                if (type.name().equalsIgnoreCase(name)) return type;
            }
            return UNKNOWN;
        }

        /**
         * Inverse of fromString, used to build map keys; a null type throws NullPointerException.
         */
        public static String toString(SSOFeatureType type) {
            return type.name();
        }
    }

    public enum WorkflowType {
        BELRAVEL_LOGIN, BELRAVEL_REGISTER, FACEBOOK, TICKETMASTER, FF_LOGIN, VERITIX, UNKNOWN;

        /**
         * Same rules as SSOFeatureType.fromString: case-insensitive, untrimmed, and UNKNOWN for
         * null or no match.
         */
        public static WorkflowType fromString(String name) {
            if (name == null) return UNKNOWN;
            for (WorkflowType type : values()) {
                if (type.name().equalsIgnoreCase(name)) return type;
            }
            return UNKNOWN;
        }

        public static String toString(WorkflowType type) {
            return type.name();
        }
    }

    /** An account a user can sign in or link with, and the texts of its button. */
    public static class AuthAccount implements Serializable {
        public final AuthenticationType type;
        public final String buttonLabel;
        public final String description;
        public final String unlinkDialogTitle;
        public final String unlinkDialogMessage;
        public final List<String> permissions = new ArrayList<>();

        public AuthAccount(Node node) {
            // Null when the server names a type that AuthenticationType lacks; the top constructor
            // drops such accounts.
            type = authType(node.getAttributeWithName("type"));
            buttonLabel = node.getAttributeWithName("buttonLabel");
            description = node.getAttributeWithName("description");
            unlinkDialogTitle = node.getAttributeWithName("unlinkTitle");
            unlinkDialogMessage = node.getAttributeWithName("unlinkMessage");
            String perms = node.getAttributeWithName("permissions");
            // A comma list where each part is trimmed and blanks are skipped; for example, "email,
            // ,public_profile" gives [email, public_profile].
            if (perms != null) {
                for (String p : perms.split(",")) {
                    if (!p.trim().isEmpty()) permissions.add(p.trim());
                }
            }
        }
    }

    /** One step of a workflow and its extra settings (URLs, texts). */
    public static class WorkflowStepConfig implements Serializable {
        public final String name;
        /**
         * The values are the raw attribute strings even though the map is typed Object.
         */
        public final HashMap<String, Object> extraData = new HashMap<>();

        public WorkflowStepConfig(Node node) {
            name = node.getAttributeWithName("name");
            for (Node data : node.getChildrenWithName("Data")) {
                // A repeated key keeps the value from the last Data element.
                extraData.put(data.getAttributeWithName("key"), data.getAttributeWithName("value"));
            }
        }
    }

    /** How an account is signed in, registered or linked: its steps by name. */
    public static class Workflow implements Serializable {
        public final WorkflowType type;
        public final boolean linkAccountsEnabled;
        private final HashMap<String, WorkflowStepConfig> mSteps = new HashMap<>();

        public Workflow(Node node) {
            type = WorkflowType.fromString(node.getAttributeWithName("type"));
            linkAccountsEnabled = node.getBooleanAttributeWithName("linkAccounts");
            for (Node step : node.getChildrenWithName("Step")) {
                WorkflowStepConfig config = new WorkflowStepConfig(step);
                // Steps are keyed by name, so a duplicate step name replaces the earlier step.
                mSteps.put(config.name, config);
            }
        }

        /** The named step, or null when the workflow has none. */
        public WorkflowStepConfig getStepConfig(String name) {
            return mSteps.get(name);
        }
    }

    /** A feature that needs a signed-in user, and the accounts it needs. */
    public static class SSOFeature implements Serializable {
        public final SSOFeatureType type;
        public final String velmenixTokenPath;
        public final String landingPromo;
        public final List<AuthenticationType> requiredAccounts = new ArrayList<>();
        public final List<AuthenticationType> optionalAccounts = new ArrayList<>();

        public SSOFeature(Node node) {
            type = SSOFeatureType.fromString(node.getAttributeWithName("id"));
            velmenixTokenPath = node.getAttributeWithName("velmenixTokenPath");
            landingPromo = node.getAttributeWithName("landingPromo");
            for (Node account : node.getChildrenWithName("RequiredAccount")) {
                AuthenticationType t = authType(account.getText());
                // Unrecognised account names are skipped, so a feature can end up with empty
                // lists.
                if (t != null) requiredAccounts.add(t);
            }
            for (Node account : node.getChildrenWithName("OptionalAccount")) {
                AuthenticationType t = authType(account.getText());
                if (t != null) optionalAccounts.add(t);
            }
        }
    }

    public final List<AuthAccount> accounts = new ArrayList<>();
    /**
     * Insertion-ordered by key. A later entry of the same type replaces the value but keeps the
     * first position, and all unknown types share the key UNKNOWN.
     */
    public final Map<String, Workflow> workflows = new LinkedHashMap<>();
    public final Map<String, SSOFeature> features = new LinkedHashMap<>();

    public SSOConfigData(Node node) {
        // A null node gives an empty config with all three collections empty.
        if (node == null) return;
        Node accountsNode = node.getChildWithName("Accounts");
        if (accountsNode != null) {
            for (Node account : accountsNode.getChildrenWithName("Account")) {
                AuthAccount authAccount = new AuthAccount(account);
                if (authAccount.type != null) accounts.add(authAccount);
            }
        }
        Node workflowsNode = node.getChildWithName("Workflows");
        if (workflowsNode != null) {
            for (Node workflow : workflowsNode.getChildrenWithName("Workflow")) {
                Workflow w = new Workflow(workflow);
                // Keyed by the parsed type's name, so of two Workflow elements with the same type
                // only the last survives.
                workflows.put(WorkflowType.toString(w.type), w);
            }
        }
        Node featuresNode = node.getChildWithName("Features");
        if (featuresNode != null) {
            for (Node feature : featuresNode.getChildrenWithName("Feature")) {
                SSOFeature f = new SSOFeature(feature);
                features.put(SSOFeatureType.toString(f.type), f);
            }
        }
    }

    /** How many workflows allow linking an account; the linked-accounts row needs more than one. */
    public int getNumberOfWorflowsWithLinkAccountsEnabled() {
        int count = 0;
        for (Workflow workflow : workflows.values()) {
            // Counts map values, so a workflow replaced by a same-type duplicate is not counted;
            // for example, two linkable workflows out of three give 2.
            if (workflow.linkAccountsEnabled) count++;
        }
        return count;
    }

    /** The platform account type for a server name, or null for one the app does not handle. */
    static AuthenticationType authType(String name) {
        if (name == null) return null;
        for (AuthenticationType type : AuthenticationType.values()) {
            // Unlike the enum fromString methods, the name is trimmed before the case-insensitive
            // match, so surrounding spaces are ignored.
            if (type.name().equalsIgnoreCase(name.trim())) return type;
        }
        return null;
    }
}
