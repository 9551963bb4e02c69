/*
 * Holds one mail contact: identity, names, flags, email addresses and extra labelled fields. Most
 * of it is filled from a JSON dictionary by parseWithDictionary, which turns list entries into
 * ContactEmail and ContactCustomField objects and tags each custom field with a numeric type for
 * its source key. computeContentHash and the static key builders join fields with "^" and hash the
 * text. equals compares only the stored hash field, which setHash supplies. copy and clone give a
 * deep copy of the lists and group, and compareTo orders contacts by pinyin.
 */
package com.tencent.qqmail.model.qmdomain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.tencent.qqmail.utilities.HashUtil;
import com.tencent.qqmail.utilities.text.TextUtil;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MailContact extends QMDomain implements Cloneable, Comparable {
    private long id;
	private String cid = "";
	private int accountId;
	private String address = "";
	private String pinyin = "";
	private String fullPinyin = "";
	private String nick = "";
	private String name = "";
	private String uin = "";
	private ContactType type;
	private String mark = "";
	private boolean isVip;
	private boolean isHistory;
	/**
	 * Null until setEmails is called; copy turns a null list into an empty one.
	 */
	private ArrayList<ContactEmail> emails;
	private ArrayList<ContactCustomField> customs;
	private ContactGroup group;
	/**
	 * equals compares only this value; computeContentHash returns such a value but does not store
	 * it here.
	 */
	private int hash;
	private int hashType = 0;
	private String mailContactType = "";
	private int offlineType = 0;
	private int freq = 0;
	private int freqUpdateTime = 0;

    public MailContact() { }

    public MailContact(final String nickname, final String mailAddress) {
        this.nick = nickname;
        this.address = mailAddress;
    }

	/**
	 * Returns true when a scalar field, flag, address or note was set. A mark from the "mark" key
	 * and the custom-field list never change the result. Keys are read in a fixed order, so later
	 * keys overwrite earlier ones. A null dic returns false and changes nothing.
	 */
	@Override
	public boolean parseWithDictionary(JSONObject dic) {
        boolean result = false;
		if (dic == null) {
			return result;
		}

		String contactCid = (String) dic.get("cid");
		if (contactCid != null && 
				(getCid() == null || getCid().equals("") || getCid()!=contactCid)) {
			setCid(contactCid);
			result = true;
		}
		
		String contactMark = (String) dic.get("mark");
		if (!StringUtils.isEmpty(contactMark)) {
			setMark(contactMark);
		}
		
		String contactPinyin = (String) dic.get("pinyin");
		if (contactPinyin != null && 
                (getPinyin() == null || getPinyin().equals("") || getPinyin()!=contactPinyin)) {
			setPinyin(contactPinyin);
			result = true;
		}
		
		String contactUin = (String) dic.get("uin");
		if (contactUin != null && 
                (getUin() == null || getUin().equals("") || getUin()!=contactUin)) {
			setUin(contactUin);
			result = true;
		}
		
		String contactName = (String) dic.get("name");
		if (contactName != null && 
                (getName() == null || getName().equals("") || getName()!=contactName)) {
			setName(contactName);
			result = true;
		}
		
		// The address is compared by content, so supplying the same address again leaves result as
		// it was.
		String contactAddr = (String) dic.get("addr");
		if (contactAddr != null &&
				(getAddress() == null || getAddress().equals("") || !getAddress().equals(contactAddr))) {
			setAddress(contactAddr);
			result = true;
		}
		
		String contactNick = (String) dic.get("nick");
		if (contactNick != null &&
                (getNick() == null || getNick().equals("") || getNick()!=contactNick)) {
			// Nick also overwrites name: with "name" set to "Ann" and "nick" set to "Annie", both
			// fields end as "Annie".
			setNick(contactNick);
			setName(contactNick);
			result = true;
		}
		
		String mailContactType = (String) dic.get("mailContactType");
		if (mailContactType != null && 
				(getMailContactType() == null || getMailContactType().equals("") || getMailContactType()!=mailContactType)) {
			setMailContactType(mailContactType);
			result = true;
		}

		String vip = (String) dic.get("vip");
		if (vip != null) {
			// Only a trailing "1" sets the flag, so "01" marks VIP and "10" does not. A "0" leaves
			// an earlier true untouched, so parsing never clears the flag.
			if (vip.endsWith("1")) {
				setVip(true);
				result = true;
			}
		}

		String history = dic.getString("history");
		if (history != null) {
			// Same rule as vip: a trailing "1" sets the history flag, and nothing here clears it.
			if (history.endsWith("1")) {
				setHistory(true);
				result = true;
			}
		}

		JSONArray emailsJson = dic.getJSONArray("emails");
		// The usage counts and update times are read by the same index as emails, so entry i of
		// each array belongs to email i.
		JSONArray emailUsedFreqJsonArray = dic.getJSONArray("usedfreq");
		JSONArray emailUsedFreqUpdateTimeJsonArray = dic.getJSONArray("usedfrequpdatetime");
        if (emailsJson != null) {
            ArrayList<ContactEmail> emails = Lists.newArrayList();
            for (int i = 0; i < emailsJson.size(); i++) {
            	ContactEmail email;
            	
            	Object o = emailsJson.get(i);
            	String emailAddr;
            	// An entry may be a bare address string or an object holding it under "value". Any
            	// other kind gives an empty address and is dropped below.
            	if(o instanceof String){
            		emailAddr = (String)o; 	
            	}else if(o instanceof JSONObject){
            		emailAddr = ((JSONObject) o).getString("value");
            	}else{
            		emailAddr = "";
            	}
            	
            	int used = 0;
            	int usedfrequpdatetime = 0;
            	// Counts are read only when both arrays exist; otherwise each email gets 0 and 0.
            	if( emailUsedFreqJsonArray != null 
            			&& emailUsedFreqUpdateTimeJsonArray != null){
            		try {
						used = emailUsedFreqJsonArray.getIntValue(i);
						usedfrequpdatetime= emailUsedFreqUpdateTimeJsonArray.getIntValue(i);
					} catch (Exception e) {
						usedfrequpdatetime= 0;
					}
            	}
            	 
            	
                // Empty addresses are skipped, so the list can be shorter than the JSON array.
                if(!TextUtil.isEmpty(emailAddr)){
                	email = new ContactEmail(emailAddr, used, usedfrequpdatetime);
                	emails.add(email);	
                }
            }
            // The existing email list is replaced only when the "emails" key is present, and the
            // replacement may be empty.
            setEmails(emails);
            // Fills an empty address from the first kept email: with no "addr" and emails ["a@x",
            // "b@x"], the address becomes "a@x".
            if (emails.size() > 0 && TextUtil.isEmpty(getAddress())) {
                setAddress(emails.get(0).getEmail());
                result = true;
            }
        }

        // Built fresh on every call and stored unconditionally at the end, so any previous custom
        // fields are discarded even when the dictionary has none.
        ArrayList<ContactCustomField> customFields = new ArrayList<ContactCustomField>();
        JSONArray nodes;
        nodes = dic.getJSONArray("customs");
        if (nodes != null && nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
            	JSONObject node = nodes.getJSONObject(i);
                String key = node.getString("label");
                String value = node.getString("value");
                // Plain custom fields need both a label and a value.
                if(!value.isEmpty() && !key.isEmpty()){
                    ContactCustomField customField = new ContactCustomField();
                	// Type codes used in this method are 0 for customs, 1 for mobiles, 2 for adrs,
                	// 3 for birthday, 4 for orgs and 5 for ims; toJsonSummary looks for type 3.
                	customField.setType(0);
                	customField.setKey(key);
                	customField.setValue(value);
                	customFields.add(customField);
                }
            }
        }
        
        nodes = dic.getJSONArray("adrs");
        
        if (nodes != null && nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
            	JSONObject node = nodes.getJSONObject(i);
                String key = node.getString("label");
                String value = node.getString("value");
                // Addresses need only a value, so the key may stay null when the label is absent.
                if(!value.isEmpty()){
                    ContactCustomField customField = new ContactCustomField();
                	customField.setType(2);
                	customField.setKey(key);
                	customField.setValue(value);
                	customFields.add(customField);
                }
                
            }
        }
        
        
        Object birthdayNode = dic.get("birthday");
        if (birthdayNode != null) {
        	String key = null; 
        	String value = null;
        	// A birthday given as a bare string gets the default birthday key.
        	if(birthdayNode instanceof String){
        		key = ContactCustomField.DEFAULT_BIRTHDAY_KEY; 
        		value = (String)birthdayNode;
        	}else if(birthdayNode instanceof JSONObject){
            	JSONObject JSonNode = (JSONObject)birthdayNode;
                key = JSonNode.getString("label");
                value = JSonNode.getString("value");
        	}else{
        		// Any other kind of birthday node yields an empty value and adds no field.
        		key= "";
        		value= "";
        	}
        	
            if(!value.isEmpty()){
                ContactCustomField customField = new ContactCustomField();
            	customField.setType(3);
            	customField.setKey(key);
            	customField.setValue(value);
            	customFields.add(customField);
            }
        }
        
        
        nodes = dic.getJSONArray("mobiles");
        if (nodes != null && nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
            	JSONObject node = nodes.getJSONObject(i);
                String key = node.getString("label");
                String value = node.getString("value");
                if(!value.isEmpty()){
                    ContactCustomField customField = new ContactCustomField();
                	customField.setType(1);
                	customField.setKey(key);
                	customField.setValue(value);
                	customFields.add(customField);
                }
            }
        }
        
        
    	// The note is read after "mark", so its value replaces a mark set earlier in this call,
    	// and it marks the result as changed.
    	JSONObject jsonObj = dic.getJSONObject("note");
    	if(jsonObj!=null){
    		jsonObj.getString("label") ;
    		setMark(jsonObj.getString("value"));
    		result = true;
    	}
        
        nodes = dic.getJSONArray("orgs");
        
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
            	JSONObject node = nodes.getJSONObject(i);
            	
            	// The organisation parts are joined without a separator: org1 "Dept" and org3
            	// "Team" give "DeptTeam". A node with no parts adds nothing.
            	String org1 = node.getString("org1");
            	String org2 = node.getString("org2");
            	String org3 = node.getString("org3");
            	String value = "";
            	if (org1!=null) {
            		value += org1;
            	}
            	if (org2!=null) {
            		value += org2;
            	}
            	if (org3!=null) {
            		value += org3;
            	}
            	
                String key = node.getString("label");
                if(!value.isEmpty()){
                    ContactCustomField customField = new ContactCustomField();
                	customField.setType(4);
                	customField.setKey(key);
                	customField.setValue(value);
                	customFields.add(customField);
                }
            }
        }
        
        
        nodes = dic.getJSONArray("ims");
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
            	JSONObject node = nodes.getJSONObject(i);
                String key = node.getString("label");
                String value = node.getString("value");
                
            	// As with plain customs, instant-messaging entries need both a label and a value.
            	if(!value.isEmpty() && !key.isEmpty()){
                ContactCustomField customField = new ContactCustomField();
            	customField.setType(5);
            	customField.setKey(key);
            	customField.setValue(value);
            	customFields.add(customField);
            	}
            }
        }
        
        
        setCustoms(customFields);

        return result;
	}
    
    /**
     * Scalars are copied directly, while emails, custom fields and the group are copied element by
     * element, so editing the copy's lists leaves this contact unchanged.
     */
    public final MailContact copy() throws RuntimeException {
        MailContact copyContact = new MailContact();
        copyContact.setId(this.id);
        copyContact.setCid(this.cid);
        copyContact.setAccountId(this.accountId);
        copyContact.setAddress(this.address);
        copyContact.setPinyin(this.pinyin);
        copyContact.setFullPinyin(this.fullPinyin);
        copyContact.setNick(this.nick);
        copyContact.setName(this.name);
        copyContact.setUin(this.uin);
        copyContact.setType(this.type);
        copyContact.setMark(this.mark);
        copyContact.setVip(this.isVip);
        copyContact.setHistory(this.isHistory);

        // A null or empty source list becomes an empty list in the copy.
        ArrayList<ContactEmail> emails = new ArrayList<ContactEmail>();
        if (this.emails != null && this.emails.size() > 0) {
            for (ContactEmail temp : this.emails) {
                emails.add(temp.copy());
            }
        }
        copyContact.setEmails(emails);
        ArrayList<ContactCustomField> customs = new ArrayList<ContactCustomField>();
        if (this.customs != null && this.customs.size() > 0) {
            for (ContactCustomField temp : this.customs) {
                customs.add(temp.copy());
            }
        }
        copyContact.setCustoms(customs);
        copyContact.setGroup(this.group == null ? null : this.group.copy());
        copyContact.setHash(this.hash);
        copyContact.setHashType(this.hashType);
        copyContact.setMailContactType(this.mailContactType);
        // setOfflineType only raises the value, and the fresh copy starts at 0, so only values
        // above 0 carry over.
        copyContact.setOfflineType(this.offlineType);
        return copyContact;
    }
	
	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof MailContact)) return false;
		
		return ((MailContact)o).getHash() == this.hash;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

    public final long getId() {
        return id;
    }

    public final void setId(final long id) {
        this.id = id;
    }

    public final String getCid() {
        return cid;
    }

    public final void setCid(final String cid) {
        this.cid = cid;
    }

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(final int accountId) {
        this.accountId = accountId;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(final String address) {
        this.address = address;
    }

    public final String getPinyin() {
        return pinyin;
    }

    public final void setPinyin(final String pinyin) {
        this.pinyin = pinyin;
    }

    public final String getFullPinyin() {
        return fullPinyin;
    }

    public final void setFullPinyin(final String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public final String getNick() {
        return nick;
    }

    public final void setNick(final String nick) {
        this.nick = nick;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getUin() {
        return uin;
    }

    public final void setUin(final String uin) {
        this.uin = uin;
    }

    public final ContactType getType() {
        return type;
    }

    public final void setType(final ContactType type) {
        this.type = type;
    }

    public final String getMark() {
        return mark;
    }

    public final void setMark(final String mark) {
        this.mark = mark;
    }

    public final boolean isVip() {
        return isVip;
    }

    public final void setVip(final boolean vip) {
        isVip = vip;
    }

    public final boolean isHistory() {
        return isHistory;
    }

    public final void setHistory(final boolean history) {
        isHistory = history;
    }

    public final ArrayList<ContactEmail> getEmails() {
        return emails;
    }

    public final void setEmails(final ArrayList<ContactEmail> emails) {
        this.emails = emails;
    }

    public final ArrayList<ContactCustomField> getCustoms() {
        return customs;
    }

    public final void setCustoms(final ArrayList<ContactCustomField> customs) {
        this.customs = customs;
    }

    public final ContactGroup getGroup() {
        return group;
    }

    public final void setGroup(final ContactGroup group) {
        this.group = group;
    }

    public final int getHash() {
        return hash;
    }

    public final void setHash(final int hash) {
        this.hash = hash;
    }

    public final int getHashType() {
        return hashType;
    }

    public final void setHashType(final int hashType) {
        this.hashType = hashType;
    }

    public final String getMailContactType() {
        return mailContactType;
    }

    public final void setMailContactType(final String contactType) {
        this.mailContactType = contactType;
    }

    public final int getOfflineType() {
        return offlineType;
    }

    // Only raises the offline type; a lower value is ignored.
    public final void setOfflineType(final int offlineType) {
        if (this.offlineType < offlineType) {
            this.offlineType = offlineType;
        }
    }

    public final int getFreq() {
        return freq;
    }

    public final void setFreq(final int freq) {
        this.freq = freq;
    }

    public final int getFreqUpdateTime() {
        return freqUpdateTime;
    }

    public final void setFreqUpdateTime(final int freqUpdateTime) {
        this.freqUpdateTime = freqUpdateTime;
    }

	/**
	 * Joins the four parts with "^" and hashes the text to a long: account 1, type 0, cid "c1" and
	 * address "a@x" hash the string "1^0^c1^a@x".
	 */
	public static long buildKey(final int accountId, final int contactType,
                                final String cid, final String address) {
		return HashUtil.hashToLong(accountId + "^" + contactType + "^" + cid + "^" + address);
	}

	/**
	 * Builds the same string as buildKey, so both return the same key for the same arguments.
	 */
	public static long buildKeyAlt(final int accountId, final int contactType,
                                   final String cid, final String address) {
		return HashUtil.hashToLong(accountId + "^" + contactType + "^" + cid + "^" + address);
	}

	/**
	 * Like buildKey but without the address, using the type's ordinal. The contact's type must be
	 * non-null, or ordinal() throws.
	 */
	public static long getAccountTypeCidKey(final MailContact contact) {
		return HashUtil.hashToLong(contact.getAccountId() + "^" + contact.getType().ordinal() + "^" + contact.getCid());
	}

	/**
	 * Keys a conversation by the stored hash: hash 42 gives the text "_CONV_42".
	 */
	public static long getConversationKey(final MailContact contact) {
		return HashUtil.hashToLong("_CONV_" + contact.getHash());
	}

	/**
	 * For a QQ friend with a mark, the mark wins. Otherwise the first non-blank of name, nick and
	 * address is returned: name " " with nick "Bob" gives "Bob". If all are blank, the address
	 * comes back as is.
	 */
	public String getDisplayName() {
		if (this.getType() == ContactType.QQFriendContact &&
				!StringUtils.isEmpty(mark))
			return mark;

		String[] arr = { name, nick, address };
		
		for (String content : arr) {
			if (!StringUtils.isBlank(content))
				return content;
		}
		
		return address;
	}

	/**
	 * Hashes the content fields in a fixed order, so contacts with the same content get the same
	 * value whatever order their lists are in. A null contact returns the hash of an empty string.
	 */
	public static int computeContentHash(final MailContact contact) {
		if (contact == null)
			return HashUtil.hashToInt("");

		StringBuilder sb = new StringBuilder();

		// With address "a@x", nick "A", name "A" and mark "", the text so far is "a@x^A^A^^".
		sb.append(contact.address + "^" +
                contact.nick + "^" +
                contact.name + "^" +
                contact.mark + "^");

		if (contact.emails != null && contact.emails.size() > 0) {
			// Sorts a shallow clone so the contact's own list order is left alone.
			ArrayList<ContactEmail> temp = (ArrayList<ContactEmail>) contact.emails.clone();
			Collections.sort(temp);
			for (int i = 0; i < temp.size(); i++) {
				sb.append(temp.get(i).getEmail() + "^");
			}
		}

		if (contact.customs != null && contact.customs.size() > 0) {
			// Each custom field adds type, key and value, for example "3^Birthday^0101^" for a
			// birthday field.
			ArrayList<ContactCustomField> temp = (ArrayList<ContactCustomField>) contact.customs.clone();
			Collections.sort(temp);
			for (int i = 0; i < temp.size(); i++) {
                ContactCustomField temp_customField = temp.get(i);
				sb.append(temp_customField.getType() + "^" +
						temp_customField.getKey() + "^" +
						temp_customField.getValue() + "^");
			}
		}

		return HashUtil.hashToInt(sb.toString());
	}

	/**
	 * Builds a compact JSON object holding only non-blank name, mark, the first birthday and the
	 * non-blank emails. Keys with nothing to show are left out.
	 */
	public final JSONObject toJsonSummary() {
        JSONObject o = new JSONObject();
		if (StringUtils.isNotBlank(name))
			o.put("name", name);
		
		if (StringUtils.isNotBlank(mark))
			o.put("mark", mark);

		if (customs != null && customs.size() > 0) {
			// First birthday field with a value
			for (ContactCustomField field : customs) {
				// Takes the first type-3 field that has a non-blank value, skipping earlier blank
				// birthday entries.
				if (field.getType() == 3 && StringUtils.isNotBlank(field.getValue())) {
					o.put("birthday", field.getValue());
					break;
				}
			}
		}
		
		if (emails != null && emails.size() > 0) {
			JSONArray jsonEmails = new JSONArray();
			
			ArrayList<String> mails = Lists.newArrayList();
			for (ContactEmail email : emails) {
				if (StringUtils.isNotBlank(email.getEmail())) {
					mails.add(email.getEmail());
				}
			}
			
			if (mails.size() > 0) {
				jsonEmails.addAll(mails);
			}
			
			// "emails" is omitted when every email is blank, not written as an empty array.
			if (jsonEmails.size() > 0) {
				o.put("emails", jsonEmails);
			}
		}
		
		return o;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"class\":\"MailContact\",");
		// The id is always written as an empty string, not the id field.
		sb.append("\"id\":\"" + "" + "\",");
		if (getCid() != null) {
			sb.append("\"cid\":\"" + getCid() + "\",");
		}
		sb.append("\"aid\":" + accountId + ",");
		if (getUin() != null) {
			sb.append("\"uin\":\"" + getUin() + "\",");
		}
		if (getName() != null) {
			// Doubles each backslash, then escapes quotes: the name a"b\c becomes a\"b\\c.
			sb.append("\"name\":\"" + getName().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"") + "\",");
		}
		if (getAddress() != null) {
			sb.append("\"addr\":\"" + getAddress() + "\",");
		}
		if (getNick() != null) {
			sb.append("\"nick\":\"" + getNick().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"") + "\",");
		}
		if (getPinyin() != null) {
			sb.append("\"pinyin\":\"" + getPinyin() + "\",");
		}
		if (getFullPinyin() != null) {
			sb.append("\"fullpinyin\":\"" + getFullPinyin() + "\",");
		}

		if (type != null) {
			sb.append("\"contactType\":" + type.ordinal() + ",");
		}

		sb.append("\"hash\":" + hash + ",");
		sb.append("\"hashType\":" + hashType + ",");
		sb.append("\"mailContactType\":\"" + mailContactType + "\",");
		sb.append("\"offlineType\":" + offlineType + ",");
		sb.append("\"vip\":\"" + (isVip ? 1 : 0) + "\",");
		sb.append("\"history\":\"" + (isHistory ? 1 : 0) + "\",");

		if (getMark() != null) {
			sb.append("\"mark\":\"" + getMark() + "\",");
		}
		if (getEmails() != null) {
			StringBuilder tmpSb = new StringBuilder();
			for (int i = 0, count = getEmails().size(); i < count; i++) {
				tmpSb.append(getEmails().get(i).toString());
				if (i < count - 1) {
					tmpSb.append(",");
				}
			}
			sb.append("\"emails\":[" + tmpSb + "],");
		}
		
		if (getCustoms() != null) {
			StringBuilder tmpSb = new StringBuilder();
			for (int i = 0, count = getCustoms().size(); i < count; i++) {
				tmpSb.append(getCustoms().get(i).toString());
				if (i < count - 1) {
					tmpSb.append(",");
				}
			}
			sb.append("\"customs\":[" + tmpSb + "],");
		}
		if (customs != null && customs.size() > 0) {
			for (ContactCustomField field : customs) {
				sb.append(field.toString() + ",");
			}
		}
    if (group != null) {
      sb.append(group.toString() + ",");
    }
		
		// Every appended part ends with ",", so removing the last one closes the object validly:
		// {"class":"MailContact",…,"history":"0"}.
		int lastCharIndex = sb.length() - 1;
		if (sb.charAt(lastCharIndex) == ',') {
			sb.deleteCharAt(lastCharIndex);
		}		
		sb.append("}");
		
		return sb.toString();
	}

    @Override
    public int compareTo(final Object another) {
        final MailContact that = (MailContact) another;
        return that == null || that.getPinyin() == null ? 1 :
                (this.pinyin == null ? -1 : this.pinyin.compareTo(that.getPinyin()));
    }
}
