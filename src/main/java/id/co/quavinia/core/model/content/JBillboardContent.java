/*
 * Wraps one immutable Billboard value in a list item whose type is fixed at 5, the type
 * JContentItem.fromJson checks before building one from the "billboard" object.
 */
package id.co.quavinia.core.model.content;

/**
 * A billboard of a list (type 5): a picture whose tap runs its action on its target.
 */
public class JBillboardContent extends JContentItem {

    public static class Billboard {
        private final int id;
        private final int action;
        private final String target;
        private final String image;

        public Billboard(int id, int action, String target, String image) {
            this.id = id;
            this.action = action;
            this.target = target;
            this.image = image;
        }

        public int getId() {
            return id;
        }

        public int getAction() {
            return action;
        }

        /**
         * getActionType and getActionValue return the same fields as getAction and getTarget, so
         * either pair gives one action code and one target.
         */
        public int getActionType() {
            return action;
        }

        public String getTarget() {
            return target;
        }

        public String getActionValue() {
            return target;
        }

        public String getImage() {
            return image;
        }
    }

    private final Billboard billboard;

    public JBillboardContent(Billboard billboard) {
        // Type 5 makes getType report a billboard.
        super(5);
        this.billboard = billboard;
    }

    public Billboard getBillboard() {
        return billboard;
    }
}
