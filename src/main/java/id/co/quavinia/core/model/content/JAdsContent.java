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

        /** The ad's placement: its unit. */
        public Placement getPlacement() {
            return new Placement(unitId);
        }
    }

    public static class Placement {
        private final String id;

        public Placement(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static class Label {
        private final String name;

        public Label(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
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

    /** The slot's ad placement and position. */
    public AdInfo getAd() {
        return adInfo;
    }

    /** The loaded ad, once one is. */
    public Object getAdObject() {
        return ad;
    }

    /** The slot's tracking label. */
    public Label getLabel() {
        return new Label(getTrackInfo().getLabel());
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setAdObject(Object ad) {
        this.ad = ad;
    }
}
