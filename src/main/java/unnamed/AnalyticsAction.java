/*
 * Analytics actions whose toString returns their label, for example "click" for CLICK.
 */
package unnamed;

public enum AnalyticsAction {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String label;

    AnalyticsAction(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
