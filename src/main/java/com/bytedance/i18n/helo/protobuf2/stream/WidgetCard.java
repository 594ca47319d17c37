package com.bytedance.i18n.helo.protobuf2.stream;

/**
 * A web cell's card in a protobuf stream: its cell type, hot time, impression id and widget.
 */
public final class WidgetCard {
    public final Long cell_type;

    public final Double behot_time;

    public final String impr_id;

    public final Widget widget;

    public WidgetCard(Long cell_type, Double behot_time, String impr_id, Widget widget) {
        this.cell_type = cell_type;
        this.behot_time = behot_time;
        this.impr_id = impr_id;
        this.widget = widget;
    }

    /** Builds a card from the fields set on it; the others stay null. */
    public static final class Builder {
        private Long cell_type;
        private Double behot_time;
        private String impr_id;
        private Widget widget;

        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder impr_id(String impr_id) {
            this.impr_id = impr_id;
            return this;
        }

        public Builder widget(Widget widget) {
            this.widget = widget;
            return this;
        }

        public WidgetCard build() {
            return new WidgetCard(cell_type, behot_time, impr_id, widget);
        }
    }
}
