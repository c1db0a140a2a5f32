/*
 * An SCTE-35 private command holding a PTS adjustment, an identifier and raw payload bytes, made
 * parcelable through CREATOR. The parcel constructor reads in the same order writeToParcel writes:
 * ptsAdjustment, identifier, then payload, so the two must change together. toString leaves the
 * payload out.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrivateCommand extends BaseCommand {
    public static final Parcelable.Creator<PrivateCommand> CREATOR = new PrivateCommandCreator(12);
    public final long ptsAdjustment;
    public final long identifier;
    public final byte[] payload;

    public PrivateCommand(Parcel parcel) {
        this.ptsAdjustment = parcel.readLong();
        this.identifier = parcel.readLong();
        byte[] bytes = parcel.createByteArray();
        int sdkInt = DeviceInfo.SDK_INT;
        this.payload = bytes;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 PrivateCommand { ptsAdjustment=");
        sb.append(this.ptsAdjustment);
        sb.append(", identifier= ");
        return LogUtil.appendAndBuild(sb, this.identifier, " }");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.ptsAdjustment);
        parcel.writeLong(this.identifier);
        parcel.writeByteArray(this.payload);
    }

    /**
     * The parameter order here, identifier, payload, ptsAdjustment, differs from the field and
     * parcel order, so callers must pass them in this order.
     */
    public PrivateCommand(long identifier, byte[] payload, long ptsAdjustment) {
        this.ptsAdjustment = ptsAdjustment;
        this.identifier = identifier;
        this.payload = payload;
    }
}
