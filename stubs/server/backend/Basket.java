// Stand-in for the app's own backend, which can't be had here: basket deals, carts and receipts.
// The checkout is appdealcart.aspx act=3.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Basket {

    private Basket() {}

    static void register() {
        route("deals-portal.example services.example", "/d/appservices/appmymerchantbasketdeals.aspx", null, Basket::basketDeals);
        route("www.dealcart.example", "/d/AppServices/appdealcart.aspx", "cartid", Basket::removeCart);
        route("www.dealcart.example", "/d/AppServices/appdealcart.aspx", null, Basket::changeItem);
        route("www.dealcart.example", "/d/AppServices/appdealcart.aspx", "act=3", Basket::checkout);
        route("www.dealservice.example", "/d/AppServices/appdealcart.aspx", null, Basket::carts);
        route("service.example", "/d/AppServices/appcustomerreciept.aspx", null, Basket::receipts);
    }

    /** ci, mi. Every status; the app keeps "Reserved" or "Redeemed" itself. */
    static Object basketDeals(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> b : where("basket", "CustomerId", r.get("ci"), "MerchantId", r.get("mi"))) {
            Map<String, String> d = first("deals", "DealId", b.get("DealId"));
            Map<String, String> m = merchant(b.get("MerchantId"));
            Map<String, Object> o = pick(d, "DealName", "DealImage", "DealDescription", "SellingDealPrice", "Conditions");
            o.putAll(pick(b, "RedeemCode", "DealOrderId", "DealId", "Status"));
            o.put("Address", col(m, "Address"));
            o.put("MerchantName", col(m, "MerchantName"));
            o.put("website", col(m, "Website"));
            out.add(o);
        }
        return out;
    }

    /** act=2 (set quantity q) / act=-1 (delete): caid, caitemid, cid, mid, did, q, pr, act, av. */
    static Object changeItem(Req r) {
        Map<String, String> cart = first("carts", "CartId", r.get("caid"), "CustomerId", r.get("cid"));
        Map<String, String> item = first("cartitems", "CartItemId", r.get("caitemid"), "CartId", r.get("caid"));
        if (cart == null || item == null) return List.of(obj("res", 0));
        if (r.get("act").equals("2") && r.num("q", 0) > 0) {
            item.put("Qty", String.valueOf(r.num("q", 0)));
        } else if (r.get("act").equals("-1")) {
            table("cartitems").remove(item);
            if (where("cartitems", "CartId", cart.get("CartId")).isEmpty()) table("carts").remove(cart);
        } else {
            return List.of(obj("res", 0));
        }
        return List.of(obj("res", 1));
    }

    /** The cartid variant: cartid, mid. Removes the whole cart. */
    static Object removeCart(Req r) {
        Map<String, String> cart = first("carts", "CartId", r.get("cartid"), "MerchantId", r.get("mid"));
        if (cart == null) return List.of(obj("res", 0));
        table("carts").remove(cart);
        table("cartitems").removeIf(i -> i.get("CartId").equals(cart.get("CartId")));
        return List.of(obj("res", 1));
    }

    /** Checkout (act=3): cartid, cid, add, pc. The cart becomes an order with its items at their selling prices. */
    static Object checkout(Req r) {
        Map<String, String> cart = first("carts", "CartId", r.get("cartid"), "CustomerId", r.get("cid"));
        if (cart == null || r.get("add").isBlank()) return List.of(obj("res", 0));
        String id = nextId("orders", "COrderId");
        insert("orders", "COrderId", id, "CustomerId", cart.get("CustomerId"), "MerchantId", cart.get("MerchantId"),
                "OrderDate", now(), "Address", r.get("add"), "PostalCode", r.get("pc"), "ShippingCost", cart.get("ShippingCost"));
        for (Map<String, String> i : where("cartitems", "CartId", cart.get("CartId"))) {
            Map<String, String> d = first("deals", "DealId", i.get("DealId"));
            insert("orderitems", "COrderId", id, "DealName", col(d, "DealName"), "Qty", i.get("Qty"),
                    "Price", money(number(col(d, "SellingDealPrice"))));
        }
        table("carts").remove(cart);
        table("cartitems").removeIf(i -> i.get("CartId").equals(cart.get("CartId")));
        return List.of(obj("res", 1, "COrderId", integer(id)));
    }

    /** cid, mid, ugid. Totals are computed from the items and the deals' selling prices. */
    static Object carts(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> cart : where("carts", "CustomerId", r.get("cid"), "MerchantId", r.get("mid"))) {
            List<Object> items = new ArrayList<>();
            int totalQty = 0;
            double total = 0;
            for (Map<String, String> i : where("cartitems", "CartId", cart.get("CartId"))) {
                Map<String, String> d = first("deals", "DealId", i.get("DealId"));
                int qty = integer(i.get("Qty"));
                double selling = number(col(d, "SellingDealPrice"));
                totalQty += qty;
                total += qty * selling;
                items.add(obj("CartId", integer(cart.get("CartId")), "CartItemId", integer(i.get("CartItemId")),
                        "DealId", integer(i.get("DealId")), "CustomerId", integer(cart.get("CustomerId")),
                        "MerchantId", integer(cart.get("MerchantId")), "Qty", qty,
                        "DealName", col(d, "DealName"), "DealImage", col(d, "DealImage"),
                        "DisplayPrice", "$" + money(qty * selling), "AddedDate", i.get("AddedDate"),
                        "DealAttributeValues", i.get("DealAttributeValues"), "Price", qty * selling, "SellingDealPrice", selling));
            }
            if (items.isEmpty()) continue;
            Map<String, String> m = merchant(cart.get("MerchantId"));
            Map<String, String> c = customer(cart.get("CustomerId"));
            out.add(obj("CartId", integer(cart.get("CartId")), "CustomerId", integer(cart.get("CustomerId")),
                    "MerchantId", integer(cart.get("MerchantId")), "TotalQty", totalQty,
                    "MerchantName", col(m, "MerchantName"), "MerchantPaypalAccount", col(m, "PaypalAccount"),
                    "MerchantLogo", col(m, "Logo"), "CustomerName", fullName(c), "CustomerEmail", col(c, "Email"),
                    "CustomerMobile", col(c, "Mobile"), "TotalPrice", money(total), "TotalDisplayPrice", "$" + money(total),
                    "AddedDate", cart.get("AddedDate"), "CartItems", items));
        }
        return out;
    }

    /** cid, mi, rt. Amount and TotalAmount are computed from the items and ShippingCost. */
    static Object receipts(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> o : where("orders", "CustomerId", r.get("cid"), "MerchantId", r.get("mi"))) {
            List<Object> items = new ArrayList<>();
            double amount = 0;
            for (Map<String, String> i : where("orderitems", "COrderId", o.get("COrderId"))) {
                amount += integer(i.get("Qty")) * number(i.get("Price"));
                items.add(pick(i, "DealName", "Qty", "Price"));
            }
            Map<String, Object> a = pick(o, "Address", "PostalCode", "OrderDate", "COrderId");
            a.put("Amount", money(amount));
            a.put("ShippingCost", o.get("ShippingCost"));
            a.put("TotalAmount", money(amount + number(o.get("ShippingCost"))));
            a.put("Items", items);
            out.add(a);
        }
        return out;
    }
}
