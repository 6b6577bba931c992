/*
 * Supplies a value for one passport field of a Profile that may be null. Kind 0 reads
 * passportIssued, kind 1 reads passportNumber, and any other kind reads passportSeries. A null
 * profile or null field is replaced with "", and the action returns J.d_2.K called with that
 * string and J.W_2.k.
 */
package app.order.ui;

import ru.allelin.core.Profile;

public final class ProfileFieldAction implements R2.a_2 {
    public final int $kind;
    public final Profile $profile;

    public ProfileFieldAction(Profile profile, int i) {
        this.$kind = i;
        this.$profile = profile;
    }

    @Override
    public final Object a() {
        switch (this.$kind) {
            case 0:
                String passportIssued = this.$profile != null ? this.$profile.passportIssued : null;
                if (passportIssued == null) {
                    passportIssued = "";
                }
                return J.d_2.K(passportIssued, J.W_2.k);
            case 1:
                String passportNumber = this.$profile != null ? this.$profile.passportNumber : null;
                if (passportNumber == null) {
                    passportNumber = "";
                }
                return J.d_2.K(passportNumber, J.W_2.k);
            default:
                // every kind other than 0 or 1, such as 2 or -1, reads the series.
                String passportSeries = this.$profile != null ? this.$profile.passportSeries : null;
                if (passportSeries == null) {
                    passportSeries = "";
                }
                return J.d_2.K(passportSeries, J.W_2.k);
        }
    }
}
