package app.data.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.reader.CapabilityModel;
import app.sqlite.query.Converter;
import app.sqlite.query.RowMapper;

import com.nortafen.sdk.commercial.network.wallet.values.Capability;

public abstract class CapabilityRegistry implements CapabilityModel {
    /**
     * Builds each CapabilityModel from a row. The id may be null; the type and status must not be.
     */
    private static final Factory<CapabilityModel> FACTORY = new Factory<CapabilityModel>() {
        @Override
        public CapabilityModel create(@Nullable String id, @NonNull Capability.CapabilityType type, @NonNull Capability.CapabilityStatus value) {
            return new CapabilityImpl(id, type, value);
        }
    };

    /**
     * Converts CapabilityType. It stores the constant in lowercase and
     * decodes by uppercasing, so FOO is stored as "foo". Text that names no constant makes valueOf
     * throw.
     */
    private static final Converter<Capability.CapabilityType, String> capabilityTypeCodec = new Converter<Capability.CapabilityType, String>() {
        @Override
        @NonNull
        public Capability.CapabilityType decode(String id) {
            return Capability.CapabilityType.valueOf(id.toUpperCase());
        }

        @Override
        public String encode(@NonNull Capability.CapabilityType value) {
            return value.toString().toLowerCase();
        }
    };

    /**
     * Converts CapabilityStatus the same way. A value round-trips only while its toString returns
     * the constant name.
     */
    private static final Converter<Capability.CapabilityStatus, String> capabilityStatusCodec = new Converter<Capability.CapabilityStatus, String>() {
        @Override
        @NonNull
        public Capability.CapabilityStatus decode(String id) {
            return Capability.CapabilityStatus.valueOf(id.toUpperCase());
        }

        @Override
        public String encode(@NonNull Capability.CapabilityStatus value) {
            return value.toString().toLowerCase();
        }
    };

    /**
     * Must stay below both codecs. Static fields initialize in text order, so moving it up would
     * hand null converters to Selector.
     */
    public static final Selector<CapabilityModel> factoryRegistry = new Selector<>(FACTORY, capabilityTypeCodec, capabilityStatusCodec);
    public static final RowMapper<CapabilityModel> defaultRegistry = factoryRegistry.rowReader();
}
