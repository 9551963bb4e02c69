/*
 * Sends WnsRequests through RequestEngine to commands held by QZoneServer and checks what comes
 * back on the request. send wraps a Jce request with a callback that hands the finished request to
 * a one-slot queue. It waits up to five seconds for that request and asserts it is the same object
 * that was sent. One test registers a command handler first; the other sends a command that
 * nothing handles.
 */
package com.syteria.requestengine;

import NS_MOBILE_VIDEO.get_video_float_layer_req;
import NS_MOBILE_VIDEO.get_video_float_layer_rsp;

import com.qq.taf.jce.JceStruct;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.requestengine.callbacks.ITransFinished;
import com.syteria.requestengine.request.Request;
import com.syteria.requestengine.request.WnsRequest;

import cooperation.qzone.server.QZoneServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestEngineTest {

    private static Request send(String cmd, JceStruct req) throws InterruptedException {
        // Capacity one: a second transFinished call would make add throw IllegalStateException, so
        // the callback must fire exactly once.
        final BlockingQueue<Request> answers = new ArrayBlockingQueue<Request>(1);
        WnsRequest request = new WnsRequest(cmd, req, 1, new ITransFinished() {
            public void transFinished(Request request) {
                answers.add(request);
            }
        }, null);
        RequestEngine.getsInstance().addRequest(request);
        // poll returns null on timeout, so a request that never finishes fails at assertSame
        // instead of hanging the test.
        Request answered = answers.poll(5, TimeUnit.SECONDS);
        assertSame(request, answered);
        return answered;
    }

    @Test
    public void answeredRequestCarriesTheServersResponse() throws Exception {
        // The handler echoes the request's attach_info with a prefix: "page1" comes back as
        // "after:page1".
        QZoneServer.register("getRecommendVideoList", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                get_video_float_layer_rsp rsp = new get_video_float_layer_rsp();
                rsp.attach_info = "after:" + ((get_video_float_layer_req) req).attach_info;
                return rsp;
            }
        });
        get_video_float_layer_req req = new get_video_float_layer_req();
        req.attach_info = "page1";
        Request request = send("getRecommendVideoList", req);

        // The value given to createQzoneResult comes back as result.what.
        QZoneResult result = request.getResponse().createQzoneResult(1000124);
        assertTrue(result.getSucceed());
        assertEquals(1000124, result.what);
        assertEquals("after:page1", ((get_video_float_layer_rsp) request.rsp).attach_info);
        // send passes 1 as the WnsRequest's third argument, and the task's type reads 1.
        assertEquals(1, request.getTask().mType);
    }

    @Test
    public void commandWithoutServerFailsWithItsCode() throws Exception {
        // No handler is registered under this name, so the server answers with
        // CODE_NO_SUCH_COMMAND.
        Request request = send("noSuchCommand", new get_video_float_layer_req());

        QZoneResult result = request.getResponse().createQzoneResult(7);
        assertFalse(result.getSucceed());
        assertEquals(QZoneServer.CODE_NO_SUCH_COMMAND, result.getReturnCode());
        // A failed command leaves the request with no response body.
        assertNull(request.rsp);
    }
}
