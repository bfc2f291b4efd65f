// Stand-in for the app's own backend, which can't be had here: accounts (register, pin, login,
// profile read/edit, device token).
package backend;

import static backend.Backend.*;

import java.util.List;
import java.util.Map;

final class Account {

    private Account() {}

    static void register() {
        route("www.appservice.example", "/d/appservices/appregister.aspx", null, Account::signUp);
        route("www.portal.example", "/d/appservices/appcheckmobile.aspx", "pin", Account::createPin);
        route("www.portal.example", "/d/appservices/appcheckmobile.aspx", null, Account::checkMobile);
        route("www.portal.example", "/d/appservices/applogin.aspx", null, Account::login);
        route("www.portal.example", "/d/appservices/appeditprofile.aspx", "action=update", Account::editProfile);
        route("www.portal.example", "/d/appservices/appprofile.aspx", null, Account::readProfile);
        route("www.portal.example", "/d/appservices/appregister.aspx", null, Account::saveToken);
    }

    /** em, mo, fn, ln, pin, add, pc, stid, mi, ugid. */
    static Object signUp(Req r) {
        if (first("customers", "Mobile", r.get("mo")) != null) return "This mobile number is already registered.";
        insert("customers", "CustomerId", nextId("customers", "CustomerId"),
                "MerchantId", merchant(r.get("mi")) != null ? r.get("mi") : MERCHANT,
                "Mobile", r.get("mo"), "Pin", r.get("pin"), "FirstName", r.get("fn"), "LastName", r.get("ln"),
                "Email", r.get("em"), "PostalCode", r.get("pc"), "Address", r.get("add"),
                "ThumbHide", "0", "ProfileHide", "0");
        return "Thanks for registering with us.";
    }

    /** With pin: mob, pin, mi, ugid, mul. */
    static Object createPin(Req r) {
        Map<String, String> c = first("customers", "Mobile", r.get("mob"));
        if (c == null) return List.of(obj("res", "0", "message", "Mobile number is not registered."));
        c.put("Pin", r.get("pin"));
        return List.of(obj("res", "1", "message", "Pin created successfully"));
    }

    /** Without pin (sign-in screen): mob, mi. */
    static Object checkMobile(Req r) {
        Map<String, String> c = first("customers", "Mobile", r.get("mob"));
        return List.of(obj("Registered", c == null ? "0" : "1", "PinSet", col(c, "Pin").isEmpty() ? "0" : "1"));
    }

    /** mob, pin, mi. */
    static Object login(Req r) {
        Map<String, String> c = first("customers", "Mobile", r.get("mob"));
        if (c == null || c.get("Pin").isEmpty() || !c.get("Pin").equals(r.get("pin"))) {
            return List.of(obj("res", "0", "message", "Invalid mobile number or pin."));
        }
        return List.of(obj("res", "1", "CustomerId", c.get("CustomerId"), "MerchantId", c.get("MerchantId"),
                "message", "Login Successful."));
    }

    /** cid, mid, em, fn, ln, pw, po, g, mon, ye (others ignored). */
    static Object editProfile(Req r) {
        Map<String, String> c = customer(r.get("cid"));
        if (c == null) return List.of(obj("res", "0", "message", "Customer not found."));
        c.put("Email", r.get("em")); c.put("FirstName", r.get("fn")); c.put("LastName", r.get("ln"));
        c.put("Pin", r.get("pw")); c.put("PostalCode", r.get("po")); c.put("Gender", r.get("g"));
        c.put("Month", r.get("mon")); c.put("Year", r.get("ye"));
        return List.of(obj("res", "1", "message", "Profile updated successfully"));
    }

    /** Read: ci, mi. */
    static Object readProfile(Req r) {
        Map<String, String> c = customer(r.get("ci"));
        if (c == null) return List.of();
        return List.of(obj("firstname", c.get("FirstName"), "lastname", c.get("LastName"), "pin", c.get("Pin"),
                "email", c.get("Email"), "mobile", c.get("Mobile"), "month", c.get("Month"),
                "postalcode", c.get("PostalCode"), "year", c.get("Year"), "Gender", c.get("Gender")));
    }

    /** did (device token), uid, type, mi. */
    static Object saveToken(Req r) {
        if (customer(r.get("uid")) == null) return List.of(obj("res", "0"));
        table("tokens").removeIf(t -> t.get("CustomerId").equals(r.get("uid")));
        insert("tokens", "CustomerId", r.get("uid"), "DeviceToken", r.get("did"), "Type", r.get("type"));
        return List.of(obj("res", "1"));
    }
}
