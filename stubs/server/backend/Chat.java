// Stand-in for the app's own backend, which can't be had here: chat messages and the friends list
// used to pick recipients; the inbox and chat history lists.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Chat {

    private Chat() {}

    static void register() {
        route("api.example", "/d/gmiservices.asmx/UpdateChatMessageView", null, Chat::markViewed);
        route("dealservice.example", "/d/chatservices.asmx/AddChatMessage", null, Chat::send);
        route("service.example", "/d/gmiservices.asmx/AddChatMessage", null, Chat::send);
        route("dealservice.example", "/d/chatservices.asmx/GetChatMessages", null, Chat::messages);
        route("dealservice.example", "/d/chatservices.asmx/GetReceivedMessages", null, Chat::received);
        route("dealservice.example", "/d/chatservices.asmx/GetChatHistory", null, Chat::history);
        route("service.example", "/d/appservices/appredsix.aspx", "q=friends", Chat::friends);
    }

    /** frid (the reader), mid, toid (the sender), msgid. */
    static Object markViewed(Req r) {
        Map<String, String> m = first("messages", "MessageId", r.get("msgid"), "FromCx", r.get("toid"), "ToCx", r.get("frid"));
        if (m == null) return List.of(obj("res", "0"));
        m.put("Viewed", "1");
        return List.of(obj("res", "1"));
    }

    /** Form body: mid, frid, toids ("12, 34"), msg, ismul. One message per recipient. */
    static Object send(Req r) {
        List<String> to = new ArrayList<>();
        for (String id : r.get("toids").split(",")) if (!id.isBlank()) to.add(id.trim());
        if (r.get("msg").isBlank() || to.isEmpty()) return List.of(obj("res", "0", "message", "Message not sent"));
        for (String id : to) {
            insert("messages", "MessageId", nextId("messages", "MessageId"), "MerchantId", r.get("mid"),
                    "FromCx", r.get("frid"), "ToCx", id, "Message", r.get("msg"), "PostedDate", now(), "Viewed", "0");
        }
        return List.of(obj("res", "1", "message", "Message sent successfully"));
    }

    /** frid, toid, mid, pgindex (1-based), pgsize. Page 1 holds the newest messages; each page oldest first. */
    static Object messages(Req r) {
        String me = r.get("frid"), other = r.get("toid");
        List<Map<String, String>> rows = new ArrayList<>(where("messages", "FromCx", me, "ToCx", other, "MerchantId", r.get("mid")));
        rows.addAll(where("messages", "FromCx", other, "ToCx", me, "MerchantId", r.get("mid")));
        rows.sort(Comparator.comparingLong((Map<String, String> m) -> Long.parseLong(m.get("MessageId"))).reversed());
        List<Map<String, String>> shown = page(rows, r.num("pgindex", 1), r.num("pgsize", 0));
        Collections.reverse(shown);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : shown) {
            Map<String, String> from = customer(m.get("FromCx")), to = customer(m.get("ToCx"));
            Map<String, Object> o = pick(m, "MessageId", "FromCx", "ToCx", "Viewed", "Message");
            o.put("MessageType", m.get("FromCx").equals(me) ? "s" : "r");
            o.put("PostedDate", m.get("PostedDate"));
            o.put("SenderName", fullName(from));
            o.put("ReceiverName", fullName(to));
            o.put("SenderProfileImage", col(from, "ProfileImg"));
            o.put("ReceiverProfileImage", col(to, "ProfileImg"));
            out.add(o);
        }
        return out;
    }

    /** Inbox: cid, mid. Messages sent to cid that are not viewed yet, newest first, with the sender's details. */
    static Object received(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : where("messages", "ToCx", r.get("cid"), "MerchantId", r.get("mid"), "Viewed", "0")) {
            out.add(0, row(m.get("FromCx"), m));
        }
        return out;
    }

    /** Chat history: cid, mid. Everyone cid has chatted with, with the latest message, most recent first. */
    static Object history(Req r) {
        Map<String, Map<String, String>> last = new LinkedHashMap<>();
        for (Map<String, String> m : where("messages", "MerchantId", r.get("mid"))) {
            String other = m.get("FromCx").equals(r.get("cid")) ? m.get("ToCx") : m.get("ToCx").equals(r.get("cid")) ? m.get("FromCx") : null;
            if (other != null) { last.remove(other); last.put(other, m); }
        }
        List<Object> out = new ArrayList<>();
        last.forEach((other, m) -> out.add(0, row(other, m)));
        return out;
    }

    /** A message with the details of the other person (Messagemodel / Historymodel fields). */
    private static Map<String, Object> row(String other, Map<String, String> m) {
        Map<String, String> c = customer(other);
        return obj("CustomerId", other, "MessageId", m.get("MessageId"), "Message", m.get("Message"), "Email", col(c, "Email"),
                "Mobile", col(c, "Mobile"), "PostedDate", m.get("PostedDate"), "Name", fullName(c), "ProfileImg", col(c, "ProfileImg"));
    }

    /** Friends: ci, mi, srname (name filter, empty = all), q=friends. Accepted friends of ci. */
    static Object friends(Req r) {
        String ci = r.get("ci"), search = r.get("srname").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> l : where("friends", "Status", "accepted")) {
            String id = l.get("FromId").equals(ci) ? l.get("ToId") : l.get("ToId").equals(ci) ? l.get("FromId") : null;
            Map<String, String> c = id == null ? null : customer(id);
            if (c == null || !fullName(c).toLowerCase(Locale.ROOT).contains(search)) continue;
            out.add(obj("ProfileImg", c.get("ProfileImg"), "Name", fullName(c), "CustomerId", id,
                    "FirstName", c.get("FirstName"), "LastName", c.get("LastName")));
        }
        return out;
    }
}
