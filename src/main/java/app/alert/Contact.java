/*
 * Holds one contact's name, phone, email, relation and primary flag, and converts it to and from a
 * JSONObject under the keys id, name, phone, email, relation and primary. fromJson fills each
 * missing key with a default, so any input object, or null, yields a usable contact.
 */
package app.alert;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人：姓名、电话、邮箱、关系，以及是否为主要联系人。
 */
public final class Contact {

    /**
     * Fixed at construction, either from a random UUID or from the string passed in, so it can be
     * written back by toJson and read again unchanged.
     */
    public final String id;
    public String name;
    public String phone;
    public String email;
    public String relation;
    public boolean primary;

    public Contact(String name, String phone) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.phone = phone;
        this.email = "";
        this.relation = "";
        this.primary = false;
    }

    /**
     * Sets only the id and leaves name, phone, email and relation null, so the caller must fill
     * them, as fromJson does.
     */
    public Contact(String id) {
        this.id = id;
    }

    public static Contact fromJson(JSONObject obj) {
        if (obj == null) {
            // 无数据时返回最小化联系人
            return new Contact("未命名", "");
        }
        // The UUID default is built even when "id" is present, but it is used only when the key is
        // absent.
        Contact c = new Contact(obj.optString("id", UUID.randomUUID().toString()));
        c.name = obj.optString("name", "未命名");
        c.phone = obj.optString("phone", "");
        c.email = obj.optString("email", "");
        c.relation = obj.optString("relation", "");
        c.primary = obj.optBoolean("primary", false);
        return c;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("name", name);
        obj.put("phone", phone);
        obj.put("email", email);
        obj.put("relation", relation);
        obj.put("primary", primary);
        return obj;
    }
}
