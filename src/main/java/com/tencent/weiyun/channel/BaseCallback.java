package com.tencent.weiyun.channel;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.weiyun.pb.WeiyunPB;
import com.velnelia.sdk.IWyFileSystem;
import com.velnelia.sdk.channel.ISender;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

/**
 * Unwraps an answer and hands its body of type T (the answer body of the same type in
 * RspMsgBody) to onResult, with the error status: the channel's error, the server's retcode,
 * or 0. Called back on the main thread.
 */
public abstract class BaseCallback<T extends MessageMicro<T>> implements ISender.ICallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract void onResult(IWyFileSystem.WyErrorStatus status, T result);

    @Override
    public void onCallback(int errorCode, String errorMsg, byte[] data) {
        IWyFileSystem.WyErrorStatus status = new IWyFileSystem.WyErrorStatus(errorCode, errorMsg);
        T result = null;
        if (errorCode == 0) {
            try {
                WeiyunPB.RspMsg rsp = PBSerialization.deserialize(data);
                status = new IWyFileSystem.WyErrorStatus(rsp.retcode.get(), rsp.retmsg.get());
                result = bodyOf(rsp.body);
            } catch (Exception e) {
                status = new IWyFileSystem.WyErrorStatus(-10002, String.valueOf(e));
            }
        }
        final IWyFileSystem.WyErrorStatus finalStatus = status;
        final T finalResult = result;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onResult(finalStatus, finalResult);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T bodyOf(WeiyunPB.RspMsgBody body) throws IllegalAccessException {
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        for (Field field : WeiyunPB.RspMsgBody.class.getFields()) {
            if (field.getType() == type) {
                return (T) field.get(body);
            }
        }
        return null;
    }
}
