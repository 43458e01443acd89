/*
 * Asks the SSO profile service for a chosen set of user profile fields and turns the reply into
 * ProfileData. The constructor builds the XML request body once. buildRequest and
 * handleSuccessfulResponse are the hooks AbstractSSORestMethod overrides, and they supply the POST
 * request and the parsed result. The body has a Profile2CombinedQueryRequest root holding one
 * Field child per requested field. When no fields are given, a fixed default list is used.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.base.AbstractSSORestMethod;
import com.belravel.nba.mobile.accounts.api.base.Request;
import com.belravel.nba.mobile.accounts.api.base.SSOResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;

import java.util.ArrayList;

/**
 * Class for the Get Combined Profile request.
 */
public class GetCombinedProfileMethod extends AbstractSSORestMethod<ProfileData> {

    /**
     * This path is appended to BelravelAccountManager.YC_AUTH_BASE_URL when the request URL is
     * built.
     */
    private static final String PATH_GET_COMBINED_PROFILE = "/profile2/user/combined/query";
    private String mBody;

    /**
     * A null or empty list selects the default field list. Otherwise the caller's fields are sent
     * in their list order. Setting mRequestType tags this call as GET_COMBINED_PROFILE for the
     * base class.
     */
    public GetCombinedProfileMethod(ArrayList<String> fields) {
        mRequestType = AccountRequestType.GET_COMBINED_PROFILE;
        if (fields  == null || fields.size() == 0) {
            // Get the basic user profile if no fields specified
            mBody = getBasicProfileRequestXml();
        }
        else{
            mBody = getSpecificFieldsRequestXml(fields);
        }
    }

    @Override
    protected Request buildRequest() {
        // The URL is the auth base URL plus the query path. The connection factory's default query
        // parameters are then appended to it.
        String combinedProfileUrl =
                BelravelAccountManager.YC_AUTH_BASE_URL +
                        PATH_GET_COMBINED_PROFILE;

        combinedProfileUrl =
                ConnectionFactory.addQueryParameters(combinedProfileUrl, ConnectionFactory.DEFAULT_PARAMETERS);

        // The request is a POST with the base class's default headers and the XML body prepared in
        // the constructor.
        final Request combinedProfileRequest = new Request(ConnectionFactory.RequestMethod.POST, combinedProfileUrl, getDefaultHeaders(), null, mBody);
        return combinedProfileRequest;
    }

    @Override
    protected ProfileData handleSuccessfulResponse(SSOResponse response) {
        DLog.v("SSO|RestMethod", "Successful response for " + PATH_GET_COMBINED_PROFILE);
        // The response node is wrapped with the "COMBINED" label for ProfileData to parse.
        ProfileData profileData = new ProfileData(response.getResponseNode(), "COMBINED");
        return profileData;
    }

    /**
     * Builds the default query, which holds 13 Field children in a fixed order. The list runs from
     * first_name through profile_division_1, covering name, email, yinzid, picture, gender, birth
     * date, phone and address parts.
     */
    private String getBasicProfileRequestXml() {
        Node requestNode = new Node("Profile2CombinedQueryRequest");

        Node field = new Node("Field", "first_name");
        requestNode.addChild(field);

        field = new Node("Field", "last_name");
        requestNode.addChild(field);

        field = new Node("Field", "email");
        requestNode.addChild(field);

        field = new Node("Field", "yinzid");
        requestNode.addChild(field);

        field = new Node("Field", "profile_pic");
        requestNode.addChild(field);

        field = new Node("Field", "gender");
        requestNode.addChild(field);

        field = new Node("Field", "birth_date");
        requestNode.addChild(field);

        field = new Node("Field", "phone");
        requestNode.addChild(field);

        field = new Node("Field", "address_street_1");
        requestNode.addChild(field);

        field = new Node("Field", "address_street_2");
        requestNode.addChild(field);

        field = new Node("Field", "address_city");
        requestNode.addChild(field);

        field = new Node("Field", "profile_postal");
        requestNode.addChild(field);

        field = new Node("Field", "profile_division_1");
        requestNode.addChild(field);

        String xmlStr = requestNode.toNetworkString();
        DLog.v("YCAuth","Profile xml: " + xmlStr);

        // The character literals insert the double quotes, giving the prefix <?xml version="1.0"?>
        // before the serialized node.
        return "<?xml version=" + '"' + "1.0" + '"' + "?>" + xmlStr;
    }

    /**
     * Adds one Field per list entry without filtering, so duplicate names are sent twice and list
     * order is kept.
     */
    private String getSpecificFieldsRequestXml(ArrayList<String> fields) {
        Node requestNode = new Node("Profile2CombinedQueryRequest");

        for(String fieldValue : fields){
            Node field = new Node("Field", fieldValue);
            requestNode.addChild(field);
        }

        String xmlStr = requestNode.toNetworkString();
        DLog.v("YCAuth","Profile xml: " + xmlStr);

        return "<?xml version=" + '"' + "1.0" + '"' + "?>" + xmlStr;
    }
}
