/*
 * Screen for sending a calendar to a mail address: the user enters or picks a contact in a
 * ComposeAddrView and taps send. The fragment owns the address view, the ShareHelper created on
 * first use, the retry counter and the calendar. All four are package-visible so the small
 * listener and task classes in this package can read and change them. Three watchers, for contact
 * loading, share preparation and share status, are built once and passed with the register flag in
 * onBindEvent. Contacts load in the background through loadContacts and reach the address adapter
 * on the main thread.
 */
package com.tencent.qqmail.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.account.AccountList;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.activity.compose.ComposeAddrView;
import com.tencent.qqmail.activity.compose.ComposeAddrViewListener;
import com.tencent.qqmail.activity.compose.ComposeContactsActivity;
import com.tencent.qqmail.activity.compose.MailAddrsViewControl;
import com.tencent.qqmail.calendar.entity.CalendarFolder;
import com.tencent.qqmail.calendar.watcher.CalendarShareWatcher;
import com.tencent.qqmail.fragment.base.FragmentArgs;
import com.tencent.qqmail.model.contact.MailContactManager;
import com.tencent.qqmail.model.share.ShareHelper;
import com.tencent.qqmail.model.share.ShareListener;
import com.tencent.qqmail.model.mail.watcher.LoadContactListWatcher;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.qmui.dialog.QMDialogBuilder;
import com.tencent.qqmail.utilities.address.EmailAddressUtil;
import com.tencent.qqmail.utilities.address.InvalidAddressException;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import com.tencent.qqmail.utilities.ui.ViewHelper;
import com.tencent.qqmail.view.QMTopBar;

import java.util.ArrayList;
import java.util.List;

import moai.core.watcher.Watchers;

public final class CalendarShareFragment extends CalendarBaseFragment implements
        ComposeAddrViewListener {
    /**
     * Set in onCreateView. Listeners and tasks in this package use it without a null check, so
     * none of them may run before the view is created.
     */
    ComposeAddrView addrView;
    /**
     * Created by ShareImageTask the first time it is needed, then reused for later sends.
     */
    ShareHelper shareHelper;
    /**
     * Count of automatic retries in the current send. TopBarSendClickListener resets it to 0,
     * ShowShareError raises it, and ShareImageTask passes it to ShareHelper.sendImage.
     */
    int retryCount = 0;
    /**
     * The calendar folder being shared. Its id filters incoming watcher events, and its account id
     * goes to ShareHelper and retryShare.
     */
    CalendarFolder calendar;
    /**
     * Each watcher is created together with the fragment, so the same instance is passed in
     * onBindEvent for both register and unregister.
     */
    private LoadContactListWatcher contactListWatcher = new ContactListWatcherAdapter(this);

    private ShareListener shareEventListener = new ShareEventListener(this);

    private CalendarShareWatcher calendarShareWatcher = new ShareStatusWatcher(this);

    protected CalendarShareFragment(CalendarFolder calendar) {
        super(false);
        this.calendar = calendar;
    }

    @Override
    public void initDataSource() {

    }

    @Override
    protected View onCreateView(FragmentArgs args) {
        // The base class supplies a FrameLayout root. The share layout is inflated into it with
        // attachToRoot true, so findViewById on the root finds the address view.
        FrameLayout view = (FrameLayout) super.onCreateView(args);
        view.setBackgroundColor(getResources().getColor(R.color.qmui_config_color_background));
        LayoutInflater.from(getHostContext()).inflate(R.layout.calendar_share_mail_address_view,
                view, true);

        // 联系人 UI 组件
        addrView = view.findViewById(R.id.compose_addr_view);
        addrView.setIconDrawable(ViewHelper.getPlaceholder());
        addrView.init(false);
        // Single select together with a maximum count of 1 limits the view to one address entry.
        addrView.getControl().setSingleSelect(true);
        addrView.setMaxCount(1);
        addrView.setEditable(true);
        // This fragment receives the focus, text-change and add-contact callbacks implemented
        // below.
        addrView.setAddrListener(this);
        addrView.setVisibility(View.VISIBLE);
        addrView.getControl().setOnTouchListener(new AddrViewTouchListener(this));

        return view;
    }

    @Override
    protected void onInitTopBar(View view) {
        QMTopBar topBar = this.getTopBar();
        topBar.setTitle(R.string.calendar_send_friend);
        topBar.setLeftText(R.string.cancel);
        topBar.setRightText(R.string.send);
        topBar.setLeftClickListener(new TopBarBackClickListener(this));
        topBar.setRightClickListener(new TopBarSendClickListener(this));
        // Send starts disabled; onAddrTextChanged enables it once there is text or a selected
        // contact.
        topBar.getRightButton().setEnabled(false);
    }

    @Override
    protected void onViewCreated(View rootView, FragmentArgs fragmentArgs) {
        // The focus request waits 300 ms on the address view's message queue and runs through
        // FocusAddrViewTask.
        addrView.postDelayed(new FocusAddrViewTask(this), 300);
    }

    @Override
    public void onBindEvent(boolean register) {
        Watchers.a(contactListWatcher, register);
        Watchers.a(shareEventListener, register);
        Watchers.a(calendarShareWatcher, register);
    }

    @Override
    public int saveAccountIds() {
        // Gathers the id of every account in AccountManager's list, sets them as the contact sync
        // accounts, reloads the contacts and always returns 0. With no accounts, setSyncAccountIds
        // receives a zero-length array.
        MailContactManager contactManager = MailContactManager.getInstance();
        AccountList accountList = AccountManager.getInstance().getAccountList();
        int[] accountIds = new int[accountList.size()];
        for (int i = 0; i < accountList.size(); i++) {
            accountIds[i] = accountList.getAccount(i).getId();
        }
        contactManager.setSyncAccountIds(accountIds);
        loadContacts();
        return 0;
    }

    @Override
    public void onSelectAccount(int accountId) {
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden and focus cleared before either the dialog or the pop.
        hideKeyBoard();
        addrView.setFocused(false);
        // Any entered address triggers a confirmation dialog, where Cancel keeps the screen and OK
        // leaves it. With no items, the screen closes at once.
        if (addrView.getItems().size() > 0) {
            new QMDialogBuilder(getHostContext())
                    .setTitle(R.string.notice)
                    .setMessage(R.string.calendar_share_email_input_not_empty)
                    .addButton(R.string.cancel, new CancelExitListener(this))
                    .addButton(R.string.ok, new ConfirmExitListener(this))
                    .create()
                    .show();
        } else {
            popBackStack();
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public moai.fragment.a.e getAnimationState() {
        return animationState;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one onAddContactClick uses for ComposeContactsActivity. Other
        // codes reach only the base class.
        switch (requestCode) {
            case 0: {
                boolean picked = resultCode == Activity.RESULT_OK;
                MailAddrsViewControl control = addrView.getControl();
                // Both results schedule a refresh with 100; only an OK result first adds the
                // contacts that ComposeContactsActivity reports as picked.
                if (!picked) {
                    control.scheduleRefresh(100);
                } else {
                    List<MailContact> contacts = ComposeContactsActivity.getPickedContacts();
                    control.addContacts(contacts);
                    control.scheduleRefresh(100);
                }
                return;
            }
            default:
        }
    }

    @Override
    public void onAddrViewFocusChanged(ComposeAddrView addrView, boolean hasFocus) {
        ImageView icon = addrView.getIconView();
        // The icon is hidden when focus is lost, and shown with its animation when focus is
        // gained. A null icon view is skipped in both cases.
        if (!hasFocus) {
            if (icon != null) {
                icon.setVisibility(View.INVISIBLE);
            }
        } else if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            ViewHelper.startAnimation(icon);
        }
    }

    @Override
    public void onAddrViewClear(ComposeAddrView addrView) {

    }

    @Override
    public void onAddrTextChanged(ComposeAddrView addrView, String text) {
        ArrayList<MailContact> contacts = addrView.getControl().getSelectedContacts();
        // Send is disabled only when the typed text is empty and nothing is selected. Text "" with
        // 0 contacts disables it; text "a", or one selected contact, enables it. A null selection
        // counts as empty.
        if ("".equals(text) && (contacts == null || contacts.size() == 0)) {
            getTopBar().getRightButton().setEnabled(false);
        } else {
            getTopBar().getRightButton().setEnabled(true);
        }
        AutoCompleteTextView input = addrView.getControl().getInput();
        // The hint shows only while no contact is selected, whatever text has been typed.
        if (contacts == null || contacts.size() <= 0) {
            input.setHint(R.string.calendar_share_add_mail_address_hint);
        } else {
            input.setHint("");
        }
    }

    @Override
    public void onAddrViewTap(ComposeAddrView addrView) {
    }

    @Override
    public void onAddrViewExpand(ComposeAddrView addrView, boolean isExpand) {
    }

    @Override
    public void onAddContactClick(ComposeAddrView addrView) {
        // Request code 0 must match the case handled in onActivityResult.
        startActivityForResult(new Intent(getHostContext(), ComposeContactsActivity.class), 0);
    }

    @Override
    public void onAddrViewLayout(ComposeAddrView addrView) {

    }

    /**
     * 读取联系人
     */
    void loadContacts() {
        // Reading contacts runs off the main thread, and LoadContactsTask posts back only a
        // non-empty list.
        AsyncExecutor.runInBackground(new LoadContactsTask(this));
    }

    /**
     * Builds address strings from the view's items in item order, keeping only MailContact items
     * and skipping any other type. Duplicates are kept, and a view with no items gives an empty
     * list.
     */
    ArrayList<String> getAddressList() {
        ArrayList<String> addressList = new ArrayList<>();

        ArrayList<Object> items = addrView.getItems();
        if (!items.isEmpty()) {
            for (Object item : items) {
                if (item instanceof MailContact) {
                    addressList.add(((MailContact) item).getAddress());
                }
            }
        }

        return addressList;
    }

    /**
     * Returns the addresses for which EmailAddressUtil.validate throws InvalidAddressException, in
     * input order and with duplicates kept. For example, three addresses with only the second
     * rejected give a one-element list, and an empty result means every address passed.
     */
    static ArrayList<String> filterInvalidAddresses(ArrayList<String> addresses) {
        ArrayList<String> illegalMailAddresses = new ArrayList<>();
        for (String address : addresses) {
            try {
                EmailAddressUtil.validate(address);
            } catch (InvalidAddressException e) {
                illegalMailAddresses.add(address);
            }
        }
        return illegalMailAddresses;
    }
}
