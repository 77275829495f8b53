/*
 * An immutable value made of a name, a code and a numeric address, with equality and hashing over
 * all three fields and a readable string form.
 */
package app.model.signal;

public final class Signal extends AbstractSignal {
    public final long address;
    public final String code;
    public final String name;

    public Signal(long address, String name, String code) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractSignal) {
            Signal signal = (Signal) ((AbstractSignal) obj);
            if (this.name.equals(signal.name) && this.code.equals(signal.code) && this.address == signal.address) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long address = this.address;
        // Name and code must be non-null, since equals and hashCode call methods on them. The long
        // address is folded into an int by XOR-ing its high and low 32 bits.
        return ((((this.name.hashCode() ^ 1000003) * 1000003) ^ this.code.hashCode()) * 1000003) ^ ((int) (address ^ (address >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Signal{name=");
        builder.append(this.name);
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", address=");
        return builder.append(this.address).append("}").toString();
    }
}
