package unnamed;

import androidx.room.RoomOpenDelegate;

/** RoomOpenDelegate.ValidationResult, built as yf1(message, valid). */
public final class yf1 {
    public final RoomOpenDelegate.ValidationResult a;

    public yf1(String expectedFoundMsg, boolean isValid) {
        this.a = new RoomOpenDelegate.ValidationResult(isValid, expectedFoundMsg);
    }
}
