package com.dravator.basic.dao.model.response.live;

/**
 * A product recommended in a live stream: picture, name, shop, price and the struck-through original price.
 */
public class LiveBusinessData {

    private String pic;
    private String name;
    private String shop;
    private String prize;
    private String prizeFake;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getShop() {
        return shop;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrizeFake() {
        return prizeFake;
    }
}
