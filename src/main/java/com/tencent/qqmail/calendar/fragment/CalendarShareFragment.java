/*
 * Lets the user pick or type email addresses and share one calendar folder with them, then handles
 * the verification round trips the share may need. The address view is built in initUI, and
 * contacts from every account are loaded into its autocomplete adapter through refreshData and
 * loadContactListWatcher. Pressing Send checks each address and calls
 * QMCalendarManager.shareFolder. The three watchers are bound and unbound together in onBindEvent.
 * They react only to events whose calendar id matches calendarFolder: two error codes lead to a
 * verify-image request, and the user's answer re-sends the share through the dialog's onSend
 * callback.
 */
package com.tencent.qqmail.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.account.AccountList;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.activity.compose.ComposeAddrView;
import com.tencent.qqmail.activity.compose.ComposeContactsActivity;
import com.tencent.qqmail.activity.compose.MailAddrsViewControl;
import com.tencent.qqmail.calendar.data.CalendarShareError;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.calendar.watcher.CalendarShareWatcher;
import com.tencent.qqmail.download.listener.ImageDownloadListener;
import com.tencent.qqmail.model.contact.QMContactManager;
import com.tencent.qqmail.model.mail.watcher.LoadContactListWatcher;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.model.verify.QMGetVerifyImageWatcher;
import com.tencent.qqmail.model.verify.QMVerify;
import com.tencent.qqmail.model.verify.QMVerifyImageDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction;
import com.tencent.qqmail.utilities.observer.QMNotification;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.ui.QMUIHelper;
import com.tencent.qqmail.utilities.ui.QMUIKit;
import com.tencent.qqmail.utilities.validate.ValidateEmail;
import com.tencent.qqmail.view.QMTopBar;

import java.util.ArrayList;
import java.util.List;

import moai.core.watcher.Watchers;

import org.apache.commons.lang3.StringUtils;

public class CalendarShareFragment extends CalendarBaseFragment implements ComposeAddrView.ComposeAddrViewCallback {
    /**
     * Its id filters every watcher callback, so events for other folders are ignored. Its account
     * id is passed to the verify-image requests, so callers must never pass null.
     */
    private QMCalendarFolder calendarFolder;

    private ComposeAddrView addrView;
    /**
     * Created lazily on the first verify image and then reused for every later retry in this
     * fragment.
     */
    private QMVerifyImageDialog verifyImageDialog;


    /**
     * Set back to 0 by each submitShare and raised by one on each share error that asks for
     * verification. The count is passed to showVerifyImage, so the dialog knows how many attempts
     * came before.
     */
    private int verifyRetryCount = 0;

    /**
     * Both branches re-read the cached contacts, so suggestions are refreshed even when the
     * network load fails.
     */
    private LoadContactListWatcher loadContactListWatcher = new LoadContactListWatcher() {
        @Override
        public void onSuccess(int accountId) {
            loadContactsInBackground();
        }

        @Override
        public void onError(int accountId, QMNetworkError error) {
            loadContactsInBackground();
        }
    };

    private QMGetVerifyImageWatcher getVerifyImageWatcher = new QMGetVerifyImageWatcher() {
        @Override
        public void onSuccess(int calendarId, final String url, final String imageUrl, final String lfAlias, final String ticket) {
            if (calendarId == calendarFolder.getId()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        QMVerify qmVerify = new QMVerify();
                        qmVerify.setImageUrl(imageUrl);
                        qmVerify.setUrl(url);
                        qmVerify.setVerifyKey(lfAlias);
                        qmVerify.setVerifyId(ticket);

                        if (verifyImageDialog == null) {
                            verifyImageDialog = new QMVerifyImageDialog(getHostActivity(), calendarFolder.getAccountId(), calendarFolder.getId());
                        }
                        // onSend re-reads the addresses when the user confirms, so edits made
                        // while the dialog is open are sent. If the list is empty, nothing is
                        // shared.
                        verifyImageDialog.showVerifyImage(calendarFolder.getAccountId(), qmVerify, verifyRetryCount, new QMVerifyImageDialog.SendVeifyCallBack() {
                            @Override
                            public void onSend(QMVerify verify) {
                                ArrayList<String> shareList = getAddressList();
                                if (!shareList.isEmpty()) {
                                    QMCalendarManager.getInstance().shareFolder(calendarFolder, shareList.toArray(new String[shareList.size()]), verify);
                                }
                            }
                        }, new ImageDownloadListener() {
                            @Override
                            public void onSuccessInMainThread(String s, Bitmap bitmap, String s1) {
                                // The loading tip shown by shareWatcher.onProcess stays up until
                                // the verify image finishes downloading or fails; it is hidden in
                                // both cases.
                                getTips().hide();
                            }

                            @Override
                            public void onErrorInMainThread(String s, Object o) {
                                getTips().hide();
                            }

                            @Override
                            public void onProgressInMainThread(String s, long l, long l1) {

                            }

                        });
                    }
                });
            }
        }

        @Override
        public void onProcess(int calendarId, String lfAlias) {

        }

        @Override
        public void onError(int calendarId, String lfAlias, final QMNetworkError networkError) {
            if (calendarId == calendarFolder.getId()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The verify-image request failed; only an error tip is shown and the
                        // share is not retried.
                        getTips().showError(R.string.calendar_share_error_get_verify_img_error);
                    }
                });
            }
        }
    };

    private CalendarShareWatcher shareWatcher = new CalendarShareWatcher() {
        @Override
        public void onProcess(int calendarId, String[] addressList) {
            if (calendarId == calendarFolder.getId()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown for each share attempt, including attempts re-sent from the verify
                        // dialog.
                        getTips().showLoading(R.string.calendar_share_process);
                    }
                });
            }
        }

        @Override
        public void onSuccess(int calendarId, String[] addressList) {
            if (calendarId == calendarFolder.getId()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getTips().showSuccess(R.string.calendar_share_success);
                        // The fragment closes only after a successful share; errors keep the typed
                        // addresses on screen.
                        popBackStack();
                    }
                });
            }
        }

        @Override
        public void onError(int calendarId, String[] addressList, final CalendarShareError error) {
            if (calendarId == calendarFolder.getId()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error codes -2 and -141 are handled the same way. Each one counts a
                        // retry and requests a new verify image with the verify key carried by the
                        // error. The image comes back through getVerifyImageWatcher, which opens
                        // the dialog.
                        if (error.getErrorCode() == -2) {
                            verifyRetryCount++;
                            QMCalendarManager.getInstance().getVerifyImage(calendarFolder.getAccountId(), calendarFolder.getId(), error.getVerify().getVerifyKey());
                        } else if (error.getErrorCode() == -141) {
                            verifyRetryCount++;
                            QMCalendarManager.getInstance().getVerifyImage(calendarFolder.getAccountId(), calendarFolder.getId(), error.getVerify().getVerifyKey());
                        } else {
                            getTips().hide();
                            new QMUIDialog.MessageDialogBuilder(getHostActivity())
                                    .setTitle(R.string.tip_error)
                                    .setMessage(error.getErrorMsg())
                                    .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            // The error's addresses are copied into a list. When the error has
                            // none, an empty list is posted, so listeners of "update_error_addr"
                            // always get a notification after a non-verification error.
                            ArrayList<String> invalidAddr = new ArrayList<String>();
                            if (error.getErrorAddrs() != null && error.getErrorAddrs().length > 0) {
                                for (String addr : error.getErrorAddrs()) {
                                    invalidAddr.add(addr);
                                }
                            }
                            QMNotification.postNotification("update_error_addr", invalidAddr);
                        }
                    }
                });
            }
        }
    };

    protected CalendarShareFragment(QMCalendarFolder calendarFolder) {
        super(false);
        this.calendarFolder = calendarFolder;
    }

    @Override
    public View initUI(ViewHolder viewHolder) {
        // The cast requires the base fragment's content view to be a FrameLayout.
        FrameLayout content = (FrameLayout) super.initUI(viewHolder);

        content.setBackgroundColor(getResources().getColor(R.color.qmui_config_color_background));

        // The layout is attached straight to content, which is why findViewById on content can
        // find compose_addr_view next.
        LayoutInflater.from(getHostActivity()).inflate(R.layout.calendar_share_mail_address_view, content, true);
        addrView = content.findViewById(R.id.compose_addr_view);
        // The width is set before init, which is called after it.
        addrView.setTotalWidth(QMUIKit.getScreenWidth());
        addrView.init(false);
        addrView.getAddrsViewControl().setExpanded(true);
        addrView.setiType(1);
        addrView.setHasAddImage(true);
        addrView.setCallback(this);
        addrView.setVisibility(View.VISIBLE);

        setAddrTouchListener();
        return content;
    }

    private void setAddrTouchListener() {
        addrView.getAddrsViewControl().setMOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false records the touched address button without consuming the event,
                // so normal touch handling still runs.
                addrView.getAddrsViewControl().setSelectedAddrBtn(v);
                return false;
            }
        });
    }

    @Override
    public void initTopBar(View view) {
        QMTopBar topBar = getTopBar();
        topBar.setTitle(R.string.calendar_send_friend);
        topBar.setLeftButtonText(R.string.cancel);
        topBar.setRightButtonText(R.string.send);

        topBar.setButtonLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setButtonRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitShare();
            }
        });
        // Send starts disabled; onInputTextChanged turns it on once there is text or at least one
        // contact.
        topBar.getButtonRight().setEnabled(false);
    }

    @Override
    public void onInitView(View view, ViewHolder viewHolder, Bundle savedInstanceState) {
        // Focusing the input and showing the keyboard is put off by 300 ms, not done directly
        // during onInitView.
        addrView.postDelayed(new Runnable() {
            @Override
            public void run() {
                addrView.getAddrsViewControl().getInputATV().requestFocus();
                showKeyBoard();
            }
        }, 300);
    }

    @Override
    public void onBindEvent(boolean register) {
        // register true binds all three watchers and false unbinds them, so they share the
        // fragment's lifecycle.
        Watchers.bind(loadContactListWatcher, register);
        Watchers.bind(getVerifyImageWatcher, register);
        Watchers.bind(shareWatcher, register);
    }

    @Override
    public void initDataSource() {

    }

    @Override
    public int refreshData() {
        // Starts contact loading; the returned 0 carries no count.
        loadContacts();
        return 0;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        addrView.setFocused(false);

        // If any addresses have been entered, the user must confirm before leaving. OK pops the
        // fragment, and Cancel only closes the dialog.
        ArrayList<Object> inputAddrs = addrView.getContactList();
        if (inputAddrs != null && inputAddrs.size() > 0) {
            new QMUIDialog.MessageDialogBuilder(getHostActivity())
                    .setTitle(R.string.notice)
                    .setMessageRes(R.string.calendar_share_email_input_not_empty)
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            popBackStack();
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            popBackStack();
        }
    }

    @Override
    public TransitionConfig getTransitionConfig() {
        return DEFAULT_TRANSITION_CONFIG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches startActivityForResult in onAddContactClick.
        if (requestCode == 0) {
            handleContactResult(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    public void onFocusChanged(ComposeAddrView addrView, boolean flag) {
        // flag true means the view gained focus: the contact image is shown with a fade-in. On
        // losing focus it becomes INVISIBLE, which keeps its layout space. A null image is left
        // alone.
        ImageView contactImage = addrView.getmContactImage();
        if (!flag) {
            if (contactImage != null) {
                contactImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (contactImage != null) {
                contactImage.setVisibility(View.VISIBLE);
                QMUIKit.fadeIn(contactImage);
            }
        }
    }

    @Override
    public void onExpandChanged(ComposeAddrView addrView, boolean flag) {

    }

    @Override
    public void onAddrViewClick(ComposeAddrView addrView) {

    }

    @Override
    public void onInputTextChanged(ComposeAddrView addrView, String filterText) {
        ArrayList<MailContact> mailContacts = addrView.getAddrsViewControl().getMailAddrs();
        // Send is enabled when there is typed text or at least one contact. For example, empty
        // text and zero contacts disable it, while typing "a" enables it. The hint only shows
        // while no contact has been added.
        if ("".equals(filterText) && (mailContacts == null || mailContacts.size() == 0)) {
            getTopBar().getButtonRight().setEnabled(false);
        } else {
            getTopBar().getButtonRight().setEnabled(true);
        }
        AutoCompleteTextView inputAddr = addrView.getAddrsViewControl().getInputATV();
        if (mailContacts != null && mailContacts.size() > 0) {
            inputAddr.setHint("");
        } else {
            inputAddr.setHint(R.string.calendar_share_add_mail_address_hint);
        }
    }

    @Override
    public void onAddrAdded(ComposeAddrView addrView) {

    }

    @Override
    public void onAddrRemoved(ComposeAddrView addrView) {

    }

    @Override
    public void onAddContactClick(ComposeAddrView addrView) {
        Intent intent = new Intent(getHostActivity(), ComposeContactsActivity.class);
        // Request code 0 is the value onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onItemCountChanged(int itemCount) {

    }

    /**
     * Both outcomes refresh the view after 100 ms. Only RESULT_OK adds the contacts taken from
     * ComposeContactsActivity.getSelectedContacts.
     */
    private void handleContactResult(boolean success) {
        MailAddrsViewControl addrsViewControl = addrView.getAddrsViewControl();
        if (!success) {
            addrsViewControl.refreshDelayed(100);
        } else {
            addrsViewControl.addContacts(ComposeContactsActivity.getSelectedContacts());
            addrsViewControl.refreshDelayed(100);
        }
    }

    /**
     * Builds one id per account, in list order; for example, two accounts give an array of length
     * 2.
     */
    private int[] getAccountIds() {
        AccountList accountList = AccountManager.shareInstance().getAccountList();
        int[] accountIds = new int[accountList.size()];
        for (int i = 0; i < accountList.size(); i++) {
            accountIds[i] = accountList.getAccountAt(i).getId();
        }
        return accountIds;
    }

    private void loadContacts() {
        // The load request runs first, then the current cache is read at once.
        // loadContactListWatcher reads the cache again when the load ends, so the adapter may be
        // updated twice.
        QMContactManager.getInstance().loadContactList(getAccountIds());
        loadContactsInBackground();
    }

    private void loadContactsInBackground() {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<MailContact> list = QMContactManager.getInstance().getMailContacts();
                // An empty or missing cache leaves the adapter as it is, so earlier suggestions
                // are kept.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The cache is read on a background thread; the adapter is updated back on the
                // main thread.
                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapter(list);
                    }
                });
            }
        });
    }

    private void updateAdapter(List<MailContact> list) {
        // The existing adapter is reused if there is one, and a new one is created otherwise. In
        // both cases extra contacts are set to an empty list. refreshDropDown then updates the
        // input's suggestion dropdown.
        MailAddrsViewControl.MailAddressAdapter addrsAdapter = addrView.getAddrsViewControl().getAdapter();
        if (addrsAdapter != null) {
            addrsAdapter.setContacts(list);
            addrsAdapter.setExtraContacts(new ArrayList<MailContact>());
            addrsAdapter.refreshData();
        } else {
            addrsAdapter = new MailAddrsViewControl.MailAddressAdapter(getHostActivity(), list, new ArrayList<MailContact>());
            addrView.getAddrsViewControl().setAddrsAdapter(addrsAdapter);
        }
        QMUIHelper.refreshDropDown(addrView.getAddrsViewControl().getInputATV());
    }

    private ArrayList<String> getAddressList() {
        // Only MailContact entries give an address, and any other objects in the view's contact
        // list are skipped. An empty or null list gives an empty result.
        ArrayList<String> shareList = new ArrayList<>();
        ArrayList<Object> mailContacts = addrView.getContactList();
        if (mailContacts != null && !mailContacts.isEmpty()) {
            for (Object contact : mailContacts) {
                if (contact instanceof MailContact) {
                    shareList.add(((MailContact) contact).getAddress());
                }
            }
        }
        return shareList;
    }

    private void submitShare() {
        // Each new submission starts the verification retry count again.
        verifyRetryCount = 0;
        addrView.setFocused(false);
        ArrayList<String> shareList = getAddressList();
        ArrayList<String> result = findInvalidAddresses(shareList);
        if (!result.isEmpty()) {
            new QMUIDialog.MessageDialogBuilder(getHostActivity())
                    .setTitle(R.string.tip_error)
                    .setMessage(getString(R.string.calendar_share_error_address_tips) + "\n" + StringUtils.join(result, ","))
                    .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            if (!shareList.isEmpty()) {
                QMCalendarManager.getInstance().shareFolder(calendarFolder, shareList.toArray(new String[shareList.size()]), null);
            }
        }
    }

    /**
     * ValidateEmail.validate signals a bad address by throwing EmailException. Failing addresses
     * are collected in input order, and duplicates are kept.
     */
    private ArrayList<String> findInvalidAddresses(ArrayList<String> shareList) {
        ArrayList<String> invalidAddresses = new ArrayList<>();
        for (String address : shareList) {
            try {
                ValidateEmail.validate(address);
            } catch (ValidateEmail.EmailException e) {
                invalidAddresses.add(address);
            }
        }
        return invalidAddresses;
    }
}
