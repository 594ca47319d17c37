package id.co.quavinia.core.model.content;

/**
 * An ad slot of a list (type 6): its ad unit and list position, and the ad once one is loaded.
 */
public class JAdsContent extends JContentItem {

    public static class AdInfo {
        private final String unitId;
        private int position;

        public AdInfo(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitId() {
            return unitId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    private final AdInfo adInfo;
    private Object ad;

    public JAdsContent(AdInfo adInfo) {
        super(6);
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setAdObject(Object ad) {
        this.ad = ad;
    }
}
