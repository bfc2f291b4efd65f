// Stand-in for the app's own backend, which can't be had here: moods, friend requests, profile lists
// and subscriptions, and NewApproval's pending list (appservice.aspx q=pendinglist).
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Social {

    /** Radius of the nearby search, in km. */
    static final double NEARBY_KM = 10;

    private Social() {}

    static void register() {
        route("api.example", "/d/appservices/app.aspx", "q=getcxmood", Social::mood);
        route("api.example", "/d/appservices/app.aspx", "q=pendingcxcount", Social::pendingCount);
        route("api.example", "/d/appservices/app.aspx", "q=setmood", Social::setMood);
        route("api.example app-service.example", "/d/appservices/appredsix.aspx", "q=addfriend", Social::addFriend);
        route("service.example", "/d/appservices/appredsix.aspx", "q=socialfilter", Social::nearby);
        route("service.example", "/d/appservices/appservice.aspx", "q=approve", Social::approve);
        route("service.example", "/d/appservices/appservice.aspx", "q=pendinglist", Social::pendingList);
        route("services.example", "/d/appservices/appredsix.aspx", "q=socialfilterpaging", Social::all);
        route("www.deals-portal.example", "/d/appservices/appprofile.aspx", "panel=sub", Social::subscriptions);
        route("www.portal.example", "/d/appservices/appprofile.aspx", "csid", Social::updateSubscription);
    }

    /** getcxmood: ci, mi. */
    static Object mood(Req r) {
        Map<String, String> mood = first("moods", "MoodId", col(customer(r.get("ci")), "MoodId"));
        return mood == null ? List.of() : List.of(obj("MoodIcon", mood.get("MoodIcon")));
    }

    /** pendingcxcount: ci, mi. Friend requests waiting for ci's approval. */
    static Object pendingCount(Req r) {
        return List.of(obj("res", String.valueOf(where("friends", "ToId", r.get("ci"), "Status", "pending").size())));
    }

    /** setmood: ci, moodid (1..4), mi. */
    static Object setMood(Req r) {
        Map<String, String> c = customer(r.get("ci"));
        if (c == null || first("moods", "MoodId", r.get("moodid")) == null) return List.of(obj("res", "0"));
        c.put("MoodId", r.get("moodid"));
        return List.of(obj("res", "1"));
    }

    /** The friends row between two customers, either direction, or null. */
    static Map<String, String> link(String a, String b) {
        Map<String, String> l = first("friends", "FromId", a, "ToId", b);
        return l != null ? l : first("friends", "FromId", b, "ToId", a);
    }

    /** ci, fci, action (1 send request, 0 unfriend, -1 remove request or friend), mi, msi. */
    static Object addFriend(Req r) {
        String ci = r.get("ci"), fci = r.get("fci");
        Map<String, String> l = link(ci, fci);
        boolean done = false;
        switch (r.get("action")) {
            case "1" -> {
                if (l == null && !ci.equals(fci) && customer(ci) != null && customer(fci) != null) {
                    insert("friends", "FromId", ci, "ToId", fci, "Status", "pending");
                    done = true;
                }
            }
            case "0" -> done = l != null && l.get("Status").equals("accepted") && table("friends").remove(l);
            case "-1" -> done = l != null && table("friends").remove(l);
            default -> { }
        }
        return List.of(obj("res", done ? "1" : "0"));
    }

    /** ci (the approver), mi, approveci (the requester), q=approve. */
    static Object approve(Req r) {
        Map<String, String> l = first("friends", "FromId", r.get("approveci"), "ToId", r.get("ci"), "Status", "pending");
        if (l == null) return List.of(obj("res", "0"));
        l.put("Status", "accepted");
        return List.of(obj("res", "1"));
    }

    /** NewApproval: ci, mi, q=pendinglist. The profiles of those whose request waits for ci's approval. */
    static Object pendingList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> l : where("friends", "ToId", r.get("ci"), "Status", "pending")) {
            out.add(profile(customer(l.get("FromId")), r.get("ci")));
        }
        return out;
    }

    /** The 15-key profile of customer c as seen by viewer (the Nearby and All lists and the pending list). */
    static Map<String, Object> profile(Map<String, String> c, String viewer) {
        Map<String, String> l = link(viewer, c.get("CustomerId"));
        Map<String, Object> o = obj("Name", fullName(c), "ProfileImg", c.get("ProfileImg"), "LastName", c.get("LastName"),
                "IsFriend", l != null && l.get("Status").equals("accepted") ? "1" : "0", "CustomerId", c.get("CustomerId"),
                "MoodIcon", col(first("moods", "MoodId", c.get("MoodId")), "MoodIcon"));
        o.putAll(pick(c, "Email", "Category", "GroupName", "Served", "Overseas", "Mobile", "Info", "ThumbHide", "ProfileHide"));
        return o;
    }

    /** ci, mi, q=socialfilterpaging, ps (page size; the first page is sent), ft=all. */
    static Object all(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : where("customers", "MerchantId", r.get("mi"))) {
            if (!c.get("CustomerId").equals(r.get("ci"))) out.add(profile(c, r.get("ci")));
        }
        return page(out, 1, r.num("ps", 0));
    }

    /** Nearby: ci, mi, q=socialfilter, ft=nearbylatlong, lat, lng. No position sent: nobody is near. */
    static Object nearby(Req r) {
        List<Object> out = new ArrayList<>();
        double lat, lng;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lng = Double.parseDouble(r.get("lng"));
        } catch (NumberFormatException e) {
            return out;
        }
        for (Map<String, String> c : where("customers", "MerchantId", r.get("mi"))) {
            if (c.get("CustomerId").equals(r.get("ci")) || c.get("Latitude").isEmpty() || c.get("Longitude").isEmpty()) continue;
            if (km(lat, lng, number(c.get("Latitude")), number(c.get("Longitude"))) <= NEARBY_KM) out.add(profile(c, r.get("ci")));
        }
        return out;
    }

    /** Haversine distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** ci, mi, panel=sub. */
    static Object subscriptions(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : where("subscriptions", "CustomerId", r.get("ci"))) {
            Map<String, String> m = merchant(s.get("MerchantId"));
            Map<String, Object> o = obj("MerchantName", col(m, "MerchantName"), "Logo", col(m, "Logo"));
            o.putAll(pick(s, "CustomerSubscriptionId", "Email", "SMS", "Push"));
            out.add(o);
        }
        return out;
    }

    /** Subscription update: ci, csid, em, sm, pu, mi. */
    static Object updateSubscription(Req r) {
        Map<String, String> s = first("subscriptions", "CustomerSubscriptionId", r.get("csid"), "CustomerId", r.get("ci"));
        if (s == null) return List.of(obj("res", "Subscription not found."));
        s.put("Email", r.get("em"));
        s.put("SMS", r.get("sm"));
        s.put("Push", r.get("pu"));
        return List.of(obj("res", "Updated Successfully"));
    }
}
