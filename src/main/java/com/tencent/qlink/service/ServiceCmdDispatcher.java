/*
 * Maps command names to methods that carry the ServiceCmd annotation, and invokes them by
 * reflection on a stored target object. loadMethods must run before dispatch can find anything.
 */
package com.tencent.qlink.service;

import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * QlinkService处理QQ进程来的消息的基本模块，能根据具体的命令名字调用到正确的处理函数。
 */
public class ServiceCmdDispatcher {

    /**
     * 扫描带ServiceCmd注解的方法，按命令名登记
     */
    public void loadMethods(Object target, Class<?> cls) {
        // getMethods lists only public methods, including inherited ones.
        for (Method method : cls.getMethods()) {
            if (method.isAnnotationPresent(ServiceCmd.class)) {
                method.setAccessible(true);
                ServiceCmd info = method.getAnnotation(ServiceCmd.class);
                CommandEntry entry = new CommandEntry();
                entry.target = target;
                entry.method = method;
                if (info != null && !TextUtils.isEmpty(info.value())) {
                    // An entry is skipped when its value is empty; a duplicate value replaces the
                    // earlier entry.
                    mCmdMap.put(info.value(), entry);
                }
            }
        }
    }

    /**
     * 用于保存对应的ServiceCmd和具体的函数，以及执行的对象
     */
    class CommandEntry {
        public Object target;
        public Method method;
    }


    private HashMap<String, CommandEntry> mCmdMap = new HashMap<String, CommandEntry>();

    /**
     * 在QlinkService收到QQ来的请求时，在这里进行转发
     */
    public Message dispatch(String cmd, Object arg1) {
        // A null argument returns before any lookup.
        if (arg1 == null) {
            return null;
        }

        CommandEntry entry = mCmdMap.get(cmd);
        if (entry != null && entry.method != null) {
            try {
                // Any failure, including a wrong argument type, is printed and swallowed; the
                // method's return value is discarded.
                entry.method.invoke(entry.target, arg1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }


    /**
     * 销毁时clear下hashmap
     */
    public void destroy() {
        if (mCmdMap != null) {
            // The map is null afterwards, so destroy must be the last call on this object.
            mCmdMap.clear();
            mCmdMap = null;
        }
    }
}
