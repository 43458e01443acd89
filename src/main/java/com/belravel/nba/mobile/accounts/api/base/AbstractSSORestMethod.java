/*
 * Template for one blocking call to the sign-on server. execute asks the subclass for a Request,
 * sends it through ConnectionFactory and parses any response body as XML. It then passes a 2xx
 * answer to the subclass, or wraps any other status in an SSOErrorResponse. Subclasses set
 * mRequestType in their constructors and usually start their headers from getDefaultHeaders.
 */
package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * One blocking call to the sign-on server (run it off the UI thread). A subclass builds the
 * request and turns a 2xx XML answer into its resource; any other answer becomes an
 * {@link SSOErrorResponse}.
 */
public abstract class AbstractSSORestMethod<T> {

    /**
     * Set by each subclass; here it is used only for logging and by getRequestType.
     */
    protected AccountRequestType mRequestType;

    protected abstract Request buildRequest();

    protected abstract T handleSuccessfulResponse(SSOResponse response);

    /** XML in and out, and the user's access ticket when there is one. */
    protected Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml");
        headers.put("Accept", "application/xml");
        // The ticket is read each time headers are built, so a request built after sign-in carries
        // the current ticket. With no ticket cached, the header is left out.
        String ticket = BelravelAccountManager.getCachedAccessTicket();
        if (ticket != null) {
            headers.put("X-BelraVel-Ticket", ticket);
        }
        return headers;
    }

    public AccountRequestType getRequestType() {
        return mRequestType;
    }

    public RestMethodResult<T> execute() {
        Request request = buildRequest();
        Connection con = ConnectionFactory.getConnection(request.url, request.method, request.body, request.headers,
                request.parameters, false, true, true);
        // A missing or empty body gives a null node, so both the success handler and
        // SSOErrorResponse receive null.
        Node node = con.data != null && con.data.length > 0 ? NodeFactory.nodeFromBytes(con.data) : null;
        // Only 200 to 299 counts as success; for example, 204 is passed on, while 304 and 401
        // become errors.
        if (con.code >= 200 && con.code < 300) {
            return new RestMethodResult<>(con.code, handleSuccessfulResponse(new SSOResponse(con.code, node)), null);
        }
        DLog.v("SSO|RestMethod", "Request " + mRequestType + " failed with " + con.code);
        // The resource is null on failure, and the non-null error makes
        // RestMethodResult.isSuccessful report false.
        return new RestMethodResult<>(con.code, null, new SSOErrorResponse(node, con.code));
    }
}
