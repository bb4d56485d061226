/*
 * Answers address requests. City lists, area freight and child regions are delegated to
 * ProductPages and MeArea, while getGeoInfo maps a longitude and latitude to the nearest seeded
 * city. Distance is plain Euclidean distance in degrees, so it ignores the Earth's curvature, and
 * only cities nearer than 2.0 count.
 */
package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/** c=address: the city of a location. */
class AddressArea implements ShopServer.Area {
    private final State s;

    AddressArea(State s) {
        this.s = s;
    }

    @Override
    public Object handle(String a, ShopServer.Req r) {
        if (a.equals("getCityList")) return new ProductPages(s).cityList(r);
        if (a.equals("getAreaFreight")) return new ProductPages(s).areaFreight(r);
        if (a.equals("getAddressListByParentCode")) return new MeArea(s).children(r.get("parent_code", ""));
        if (!a.equals("getGeoInfo")) return null;
        double lng, lat;
        try {
            lng = Double.parseDouble(r.get("lng", ""));
            lat = Double.parseDouble(r.get("lat", ""));
        } catch (NumberFormatException e) {
            // Non-numeric or empty coordinates make parseDouble throw, which ends here with code
            // 0.
            throw new ShopServer.Fail(0, "定位参数错误");
        }
        JsonObject best = null;
        // The starting bound of 2.0 excludes far cities. A point 1.5 degrees off in both lng and
        // lat is hypot(1.5, 1.5) ≈ 2.12 away and is never chosen, so with no closer city the
        // answer is "false".
        double bestD = 2.0;
        for (JsonElement e : s.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.hypot(c.get("lng").getAsDouble() - lng, c.get("lat").getAsDouble() - lat);
            // The strict test keeps the earlier city in seed order when two are equally near.
            if (d < bestD) {
                best = c;
                bestD = d;
            }
        }
        return best == null ? "false" : Collections.singletonMap("city_code", best.get("city_code").getAsString());
    }
}
