package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.Organization2;

public abstract class PairCapabilityCodec implements Organization2 {
    /**
     * Shared by CapabilityCodec and DescriptorCodec to build the Organization2 half of their
     * joined rows.
     */
    public static final Repository<Organization2> factory = new Repository<>(new Factory<Organization2>() {
        @Override
        public Organization2 create(@NonNull String id, @NonNull String name) {
            return new OrganizationImpl(id, name);
        }
    });
}
