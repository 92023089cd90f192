package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.OrganizationModel;

public abstract class PairCapabilityCodec implements OrganizationModel {
    /**
     * Shared by CapabilityCodec and DescriptorCodec to build the OrganizationModel half of their
     * joined rows.
     */
    public static final Repository<OrganizationModel> factory = new Repository<>(new Factory<OrganizationModel>() {
        @Override
        public OrganizationModel create(@NonNull String id, @NonNull String name) {
            return new OrganizationImpl(id, name);
        }
    });
}
