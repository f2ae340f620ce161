// Stand-in for androidx.databinding's ObservableField (the data-binding runtime, not served): a value whose
// changes are told to its callbacks; its text is the value's.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
