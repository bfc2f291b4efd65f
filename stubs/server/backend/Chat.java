// Stand-in for the app's own backend, which can't be had here: chat messages and the friends list
// used to pick recipients. API.md A3, A8, A9, A16 friends, A18.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.Comparator;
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
        route("service.example", "/d/appservices/appredsix.aspx", "q=friends", Chat::friends);
    }

    /** A3: frid (the reader), mid, toid (the sender), msgid. */
    static Object markViewed(Req r) {
        Map<String, String> m = first("messages", "MessageId", r.get("msgid"), "FromCx", r.get("toid"), "ToCx", r.get("frid"));
        if (m == null) return List.of(obj("res", "0"));
        m.put("Viewed", "1");
        return List.of(obj("res", "1"));
    }

    /** A8 / A18 (form body): mid, frid, toids ("12, 34"), msg, ismul. One message per recipient. */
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

    /** A9: frid, toid, mid, pgindex (1-based), pgsize. The conversation, oldest first. */
    static Object messages(Req r) {
        String me = r.get("frid"), other = r.get("toid");
        List<Map<String, String>> rows = new ArrayList<>(where("messages", "FromCx", me, "ToCx", other, "MerchantId", r.get("mid")));
        rows.addAll(where("messages", "FromCx", other, "ToCx", me, "MerchantId", r.get("mid")));
        rows.sort(Comparator.comparingLong(m -> Long.parseLong(m.get("MessageId"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : page(rows, r.num("pgindex", 1), r.num("pgsize", 0))) {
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

    /** A16 friends: ci, mi, srname (name filter, empty = all), q=friends. Accepted friends of ci. */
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
