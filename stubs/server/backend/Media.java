// Stand-in for the app's own backend, which can't be had here: private gallery images and customer
// events; the surveys list.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Media {

    private Media() {}

    static void register() {
        route("deals-portal.example", "/services/appservices.asmx/GetRedsixPrivate", null, Media::ownImages);
        route("deals-portal.example", "/services/appservices.asmx/GetRedsixPrivateSharedByCustomers", null, Media::sharedImages);
        route("services.example", "/services/appservices.asmx/GetCustomerEvents", null, Media::events);
        route("portal.example", "/d/appservices/appsurveys.aspx", null, Media::surveys);
    }

    /** cid, mid, msid. The customer's own images. */
    static Object ownImages(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : where("gallery", "CustomerId", r.get("cid"), "MerchantId", r.get("mid"))) {
            out.add(pick(g, "Path", "Description", "CreatedDate", "PrivateId"));
        }
        return out;
    }

    /** cid, mid, msid. Other customers' images shared with cid (SharedWith: comma-separated ids). */
    static Object sharedImages(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : where("gallery", "MerchantId", r.get("mid"))) {
            if (Arrays.asList(g.get("SharedWith").split("\\s*,\\s*")).contains(r.get("cid"))) {
                out.add(pick(g, "Path", "Description", "CreatedDate", "PrivateId"));
            }
        }
        return out;
    }

    /** mid, msid, cid, et. The customer's events with the customer's own details added (31 keys). */
    static Object events(Req r) {
        Map<String, String> c = customer(r.get("cid"));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> e : where("events", "CustomerId", r.get("cid"), "MerchantId", r.get("mid"))) {
            Map<String, Object> o = new LinkedHashMap<>(e);
            o.put("CustomerName", fullName(c));
            o.put("CustomerEmail", col(c, "Email"));
            o.put("CustomerMobile", col(c, "Mobile"));
            out.add(o);
        }
        return out;
    }

    /** Surveys: ci, mi. The surveys of merchant mi. */
    static Object surveys(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : where("surveys", "MerchantId", r.get("mi"))) {
            out.add(pick(s, "SurveyId", "SurveyNumber", "SurveyImage"));
        }
        return out;
    }
}
