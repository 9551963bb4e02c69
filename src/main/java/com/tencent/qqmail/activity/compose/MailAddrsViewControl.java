/*
 * Stacks one button per address, in the order added, above a completing input. mailAddrs and the
 * child views stay in step, so child i is the button for address i and the input is always last.
 * Text becomes an address through commitInput or by picking a suggestion, and each add or remove
 * is reported to the Listener that ComposeAddrView installs. MailAddressAdapter feeds the
 * suggestions, matching the extra contacts first and then the main list by substring.
 */
package com.tencent.qqmail.activity.compose;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.model.qmdomain.MailContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of an address field: one button a contact, then the input, which completes from
 * the contacts. Typed text becomes a contact when it is committed (a comma, Enter, or the field
 * losing focus); Delete in an empty input removes the selected contact, else the last one.
 */
public class MailAddrsViewControl extends LinearLayout {
    /**
     * Index i here is child view i; the input follows the last button.
     */
    private final ArrayList<MailContact> mailAddrs = new ArrayList<>();
    /**
     * Threshold 1 starts suggestions from the first typed character.
     */
    private final AutoCompleteTextView inputATV;
    private MailAddressAdapter adapter;
    private OnTouchListener addrTouchListener;
    /**
     * The address button marked selected; Delete in an empty input removes its address first.
     * Cleared when that button is removed.
     */
    private View selectedAddrBtn;
    private boolean expanded;
    private Listener listener;

    /**
     * Hears the contacts and the typed text change.
     */
    interface Listener {
        void onAddrsChanged(boolean added);

        void onInputChanged(String text);
    }

    public MailAddrsViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputATV = new AutoCompleteTextView(context);
        inputATV.setThreshold(1);
        addView(inputATV);
        inputATV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.endsWith(",") || text.endsWith("，") || text.endsWith(";")) {
                    commitInput();
                } else if (listener != null) {
                    listener.onInputChanged(text);
                }
            }
        });
        inputATV.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down acts, so one press isn't handled a second time on its key-up.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Returning true consumes Enter after the commit.
                    commitInput();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL && inputATV.getText().length() == 0 && !mailAddrs.isEmpty()) {
                    // indexOfChild gives the button's address index because the buttons come
                    // first, in address order. With no selection the last address goes: three
                    // addresses and no selection remove index 2.
                    int index = selectedAddrBtn != null ? indexOfChild(selectedAddrBtn) : mailAddrs.size() - 1;
                    removeAddr(index);
                    return true;
                }
                return false;
            }
        });
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setMOnTouchListener(OnTouchListener listener) {
        addrTouchListener = listener;
    }

    /**
     * The button must not be null. The previous button is unselected before the new one is marked.
     */
    public void setSelectedAddrBtn(View button) {
        if (selectedAddrBtn != null) {
            selectedAddrBtn.setSelected(false);
        }
        selectedAddrBtn = button;
        button.setSelected(true);
    }

    public AutoCompleteTextView getInputATV() {
        return inputATV;
    }

    public ArrayList<MailContact> getMailAddrs() {
        // The live list, not a copy; ComposeAddrView copies it for its callers and reads its size
        // for the count.
        return mailAddrs;
    }

    /**
     * Turns the typed text (less a trailing separator) into a contact.
     */
    void commitInput() {
        String text = inputATV.getText().toString().replaceAll("[,，;]+$", "").trim();
        if (text.length() > 0) {
            // The typed text serves as both the name and the address.
            addContact(new MailContact(text, text));
        }
        // Cleared even when nothing was added, so a lone separator disappears. The clearing also
        // reaches the text watcher, which reports an empty input.
        inputATV.setText("");
    }

    private void addContact(MailContact contact) {
        mailAddrs.add(contact);
        Button button = new Button(getContext());
        // The label prefers the name, then the nick, and falls back to the address when both are
        // null or empty.
        String name = contact.getName() != null && contact.getName().length() > 0 ? contact.getName() : contact.getNick();
        button.setText(name != null && name.length() > 0 ? name : contact.getAddress());
        // Takes the touch listener set at this moment; buttons made before a later
        // setMOnTouchListener keep the old one.
        button.setOnTouchListener(addrTouchListener);
        // The old count, which is the input's index, so the button goes just before the input and
        // child i stays matched to address i.
        addView(button, mailAddrs.size() - 1);
        if (listener != null) {
            listener.onAddrsChanged(true);
        }
    }

    private void removeAddr(int index) {
        mailAddrs.remove(index);
        // Checked before removal, while the child at index is still the button being removed.
        if (getChildAt(index) == selectedAddrBtn) {
            selectedAddrBtn = null;
        }
        removeViewAt(index);
        if (listener != null) {
            listener.onAddrsChanged(false);
        }
    }

    public void addContacts(ArrayList<MailContact> contacts) {
        if (contacts != null) {
            for (MailContact contact : contacts) {
                addContact(contact);
            }
        }
    }

    public void refreshDelayed(int delayMillis) {
        // Lays out and redraws the field again after the delay, posted on the view's own queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        }, delayMillis);
    }

    public MailAddressAdapter getAdapter() {
        return adapter;
    }

    public void setAddrsAdapter(MailAddressAdapter adapter) {
        this.adapter = adapter;
        inputATV.setAdapter(adapter);
        inputATV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The completion has just put the contact's address in the input (see
                // convertResultToString). Clearing it first keeps that text from being committed
                // later as a second address.
                inputATV.setText("");
                addContact((MailContact) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * The contacts an address field completes from: those whose address, name or nick holds the
     * typed text, the extra ones first.
     */
    public static class MailAddressAdapter extends BaseAdapter implements Filterable {
        private final Context context;
        /**
         * Replaced by setContacts. This list and extraContacts must both be non-null whenever
         * filtering runs.
         */
        private List<MailContact> contacts;
        private ArrayList<MailContact> extraContacts;
        /**
         * Only publishResults changes it, so the count and the rows follow the last filter run.
         */
        private final ArrayList<MailContact> shown = new ArrayList<>();

        public MailAddressAdapter(Context context, List<MailContact> contacts, ArrayList<MailContact> extraContacts) {
            this.context = context;
            this.contacts = contacts;
            this.extraContacts = extraContacts;
        }

        public void setContacts(List<MailContact> contacts) {
            this.contacts = contacts;
        }

        public void setExtraContacts(ArrayList<MailContact> extraContacts) {
            this.extraContacts = extraContacts;
        }

        /**
         * Redraws the current filtered rows; new source lists show only after the next filter run.
         */
        public void refreshData() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public MailContact getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            MailContact contact = shown.get(position);
            view.setText(contact.getName() + " <" + contact.getAddress() + ">");
            return view;
        }

        /**
         * The text must already be lower-case; each non-null field is lower-cased before the
         * contains check. An empty text matches every contact with at least one non-null field.
         */
        private static boolean matches(MailContact contact, String text) {
            for (String value : new String[]{contact.getAddress(), contact.getName(), contact.getNick()}) {
                if (value != null && value.toLowerCase().contains(text)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<MailContact> found = new ArrayList<>();
                    // A null constraint becomes "", which matches every contact.
                    String text = constraint == null ? "" : constraint.toString().toLowerCase();
                    // Extras come first, and a contact held in both lists is suggested twice.
                    for (List<MailContact> list : new List[]{extraContacts, contacts}) {
                        for (MailContact contact : list) {
                            if (matches(contact, text)) {
                                found.add(contact);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shown.clear();
                    shown.addAll((List<MailContact>) results.values);
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // What the input receives for a picked suggestion: the address alone, not the
                    // row text.
                    return ((MailContact) resultValue).getAddress();
                }
            };
        }
    }
}
