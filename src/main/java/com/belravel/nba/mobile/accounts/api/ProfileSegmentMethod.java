/*
 * Server call for one profile segment. With no body it is a GET of the segment; with a body it is
 * a POST of it, and the request type follows the same choice. AbstractSSORestMethod.execute calls
 * buildRequest, and on a 2xx answer handleSuccessfulResponse, which parses the XML into
 * ProfileData tagged with this segment.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.base.AbstractSSORestMethod;
import com.belravel.nba.mobile.accounts.api.base.Request;
import com.belravel.nba.mobile.accounts.api.base.SSOResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;

/**
 * Reads one profile segment of the signed-in user ({@code GET /profile2/user/segment/<segment>}),
 * or, given a body, writes it ({@code POST} of the segment's XML).
 */
public class ProfileSegmentMethod extends AbstractSSORestMethod<ProfileData> {

    private static final String PATH_PROFILE_SEGMENT = "/profile2/user/segment/";

    private final String mSegment;
    private final String mBody;

    public ProfileSegmentMethod(String segment) {
        this(segment, null);
    }

    public ProfileSegmentMethod(String segment, String body) {
        mSegment = segment;
        mBody = body;
        // A null body selects GET_PROFILE_SEGMENT, and any non-null body, even an empty one,
        // selects UPDATE_PROFILE_SEGMENT. buildRequest applies the same null test to pick GET or
        // POST.
        mRequestType = body == null ? AccountRequestType.GET_PROFILE_SEGMENT : AccountRequestType.UPDATE_PROFILE_SEGMENT;
    }

    @Override
    protected Request buildRequest() {
        // The segment is appended to the path, then the default query parameters are added; for
        // example, segment "sth" gives the base URL plus /profile2/user/segment/sth and those
        // parameters.
        String url = ConnectionFactory.addQueryParameters(BelravelAccountManager.YC_AUTH_BASE_URL + PATH_PROFILE_SEGMENT + mSegment,
                ConnectionFactory.DEFAULT_PARAMETERS);
        // The query parameters are already in the URL, so the separate parameters slot is null.
        return new Request(mBody == null ? ConnectionFactory.RequestMethod.GET : ConnectionFactory.RequestMethod.POST,
                url, getDefaultHeaders(), null, mBody);
    }

    @Override
    protected ProfileData handleSuccessfulResponse(SSOResponse response) {
        // The node is null on an empty 2xx body, and the ProfileData then stays empty.
        return new ProfileData(response.getResponseNode(), mSegment);
    }
}
