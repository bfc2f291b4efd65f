// Stand-in for the app's own backend, which can't be had here: shop (categories, games, deals, deal
// details, reserve, enquiry, communication/QR-scan records, deal reviews). appdealreviews.aspx (read
// by di; ci, rv, rt post one) is GoodsdetaialsActivity's.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Shop {

    private Shop() {}

    static void register() {
        route("backend.example", "/d/appservices/appcategories.aspx", null, Shop::categories);
        route("backend.example", "/d/appservices/appgamesbymerchant.aspx", null, Shop::games);
        route("backend.example", "/d/appservices/apphotbuyznew.aspx", null, Shop::deals);
        route("deals.example", "/d/appservices/appdealdetails.aspx", null, Shop::dealDetails);
        route("deals.example", "/d/appservices/appdealservice.aspx", null, Shop::reserve);
        route("www.deals.example", "/d/AppServices/appcommunication.aspx", null, Shop::communication);
        route("www.deals.example", "/d/AppServices/appqrscan.aspx", null, Shop::qrScan);
        route("www.deals.example", "/d/appservices/appdealenquiry.aspx", null, Shop::enquiry);
        route("deals.example", "/d/appservices/appdealreviews.aspx", "rv", Shop::addReview);
        route("deals.example", "/d/appservices/appdealreviews.aspx", null, Shop::reviews);
    }

    /** mi. */
    static Object categories(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : where("categories", "MerchantId", r.get("mi"))) out.add(pick(c, "DealCatName", "DealCatId"));
        return out;
    }

    /** mid. */
    static Object games(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : where("games", "MerchantId", r.get("mid"))) {
            out.add(pick(g, "GameTitle", "coverimage", "GameConditions", "GameDescription", "GameId", "GameImage"));
        }
        return out;
    }

    /** dc (DealCatId; missing, empty or "null" = all), lat, lon, mi. */
    static Object deals(Req r) {
        String dc = r.get("dc");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> d : where("deals", "MerchantId", r.get("mi"))) {
            if (!dc.isEmpty() && !dc.equals("null") && !dc.equals(d.get("DealCatId"))) continue;
            Map<String, String> m = merchant(d.get("MerchantId"));
            Map<String, Object> o = pick(d, "DealName", "SellingDealPrice", "DealPrice", "DealImage");
            o.put("MerchantImg", col(m, "Logo"));
            o.putAll(pick(d, "DealId", "DealDescription", "MerchantId"));
            o.put("Address", col(m, "Address"));
            o.put("MerchantName", col(m, "MerchantName"));
            o.put("DealType", d.get("DealType"));
            o.put("website", col(m, "Website"));
            o.put("AttributeValues", attributes(d));
            o.put("Conditions", d.get("Conditions"));
            out.add(o);
        }
        return out;
    }

    /** did, cid, mid (0). */
    static Object dealDetails(Req r) {
        Map<String, String> d = first("deals", "DealId", r.get("did"));
        if (d == null) return List.of();
        Map<String, String> m = merchant(d.get("MerchantId"));
        Map<String, Object> o = pick(d, "DealName", "MerchantId", "DealDescription", "Conditions");
        o.put("MerchantName", col(m, "MerchantName"));
        o.put("Address", col(m, "Address"));
        o.putAll(pick(d, "DealPrice", "DealType", "DealDetailsImage"));
        o.put("MerchantImg", col(m, "Logo"));
        o.put("website", col(m, "Website"));
        o.put("Latitude", col(m, "Latitude"));
        o.put("Longitude", col(m, "Longitude"));
        o.put("AttributeValues", attributes(d));
        return List.of(o);
    }

    /**
     * The deal's Attributes column ("Size=S,M;Colour=Red") as the JSON-array string the app expects:
     * [{"AttributeName":"Size","AttributeValues":"[{\"AttributeValue\":\"S\"},...]"}], "[]" for none.
     */
    static String attributes(Map<String, String> deal) {
        List<Object> out = new ArrayList<>();
        for (String attr : deal.get("Attributes").split(";")) {
            if (attr.isBlank()) continue;
            String[] nv = attr.split("=", 2);
            List<Object> values = new ArrayList<>();
            for (String v : nv[1].split(",")) values.add(obj("AttributeValue", v.trim()));
            out.add(obj("AttributeName", nv[0].trim(), "AttributeValues", json(values)));
        }
        return json(out);
    }

    /** mi, di, ci, st, pt, av. Only a known deal of a known customer is reserved. */
    static Object reserve(Req r) {
        Map<String, String> d = first("deals", "DealId", r.get("di"));
        if (d == null || customer(r.get("ci")) == null) return "Invalid deal.";
        String id = nextId("basket", "DealOrderId");
        insert("basket", "DealOrderId", id, "CustomerId", r.get("ci"), "MerchantId", d.get("MerchantId"),
                "DealId", d.get("DealId"), "Status", "Reserved", "RedeemCode", "RS" + id,
                "AttributeValues", r.get("av"), "AddedDate", now());
        return "Deal Reserved Successfully.";
    }

    /** mi, di, ci, av. Only a known deal is enquired about. */
    static Object enquiry(Req r) {
        if (first("deals", "DealId", r.get("di")) == null) return List.of(obj("res", "0", "message", "Invalid deal."));
        insert("enquiries", "EnquiryId", nextId("enquiries", "EnquiryId"), "MerchantId", r.get("mi"),
                "DealId", r.get("di"), "CustomerId", r.get("ci"), "AttributeValues", r.get("av"), "AddedDate", now());
        return List.of(obj("result", "1", "message", "Enquiry submitted successfully."));
    }

    /** csid, pid, cid, source. */
    static Object communication(Req r) {
        insert("communications", "SessionId", r.get("csid"), "DealId", r.get("pid"), "CustomerId", r.get("cid"),
                "Source", r.get("source"), "AddedDate", now());
        return List.of(obj("res", "1"));
    }

    /** ptid, pid, cid, source. */
    static Object qrScan(Req r) {
        insert("qrscans", "ProductTypeId", r.get("ptid"), "DealId", r.get("pid"), "CustomerId", r.get("cid"),
                "Source", r.get("source"), "AddedDate", now());
        return List.of(obj("res", "1"));
    }

    /** Reviews: di. A deal's reviews, oldest first. */
    static Object reviews(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> v : where("reviews", "DealId", r.get("di"))) out.add(pick(v, "CustomerName", "Review", "AddedDate", "Rating"));
        return out;
    }

    /** Reviews: di, ci, rv, rt. Stores a known customer's review of a known deal. */
    static Object addReview(Req r) {
        if (first("deals", "DealId", r.get("di")) == null || customer(r.get("ci")) == null) return List.of(obj("res", "0"));
        insert("reviews", "ReviewId", nextId("reviews", "ReviewId"), "DealId", r.get("di"), "CustomerName", fullName(customer(r.get("ci"))),
                "Review", r.get("rv"), "AddedDate", now(), "Rating", r.get("rt"));
        return List.of(obj("res", "1"));
    }
}
