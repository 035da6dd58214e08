package model;

/**
 * One reason offered in a report form, and whether the user checked it.
 */
public class ReportReason {

    private String reason;
    private boolean checked;

    public String getReason() {
        return reason;
    }

    public boolean isChecked() {
        return checked;
    }
}
