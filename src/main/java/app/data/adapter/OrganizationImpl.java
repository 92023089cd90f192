package app.data.adapter;

import androidx.annotation.NonNull;

/**
 * One row of the organization table.
 */
final class OrganizationImpl extends PairCapabilityCodec {
    @NonNull private final String id;
    @NonNull private final String name;

    OrganizationImpl(@NonNull String id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @NonNull
    @Override
    public String name() {
        return name;
    }
}
