/*
 * A QMDialog subclass with a builder. The builder narrows QmDialogBuilder's return types to
 * MessageDialogBuilder so calls chain, and it adds overloads that take string resource ids,
 * resolved when called. It also overrides newDialog so that create yields a QMUIDialog.
 */
package com.tencent.qqmail.qmui.dialog;

import android.content.Context;

/**
 * The mail app's dialog of the newer screens; MessageDialogBuilder makes one with a title, a
 * message and buttons.
 */
public class QMUIDialog extends QMDialog {
    public QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder extends QmDialogBuilder {
        private final Context context;

        public MessageDialogBuilder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public MessageDialogBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public MessageDialogBuilder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        @Override
        public MessageDialogBuilder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        public MessageDialogBuilder setMessageRes(int resId) {
            return setMessage(context.getString(resId));
        }

        /**
         * Adapts a QMUIDialogAction listener to a DialogClickListener. The cast holds because
         * newDialog below makes every dialog from this builder a QMUIDialog. The wrapper is never
         * null, so a tap always reaches the given listener instead of the base class's dismiss
         * fallback.
         */
        public MessageDialogBuilder addAction(int resId, final QMUIDialogAction.ActionListener listener) {
            super.addAction(context.getString(resId), new DialogClickListener() {
                @Override
                public void onClick(QMDialog dialog, int which) {
                    listener.onClick((QMUIDialog) dialog, which);
                }
            });
            return this;
        }

        @Override
        protected QMDialog newDialog(Context context) {
            return new QMUIDialog(context);
        }

        @Override
        public QMUIDialog create() {
            // The base create fills the dialog that newDialog supplies, which here is a
            // QMUIDialog.
            return (QMUIDialog) super.create();
        }
    }
}
