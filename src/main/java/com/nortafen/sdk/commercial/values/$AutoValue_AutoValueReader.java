/*
 * Adds the Moshi adapter for AutoValueReader on top of the value base; the constructor here only
 * forwards its seven arguments. The adapter asks Moshi once for a delegate adapter per property.
 * fromJson collects values from a JSON object whose keys are the camelCase property names and then
 * builds AutoValue_AutoValueReader, the Parcelable subclass. toJson writes all seven keys in a
 * fixed order. No delegate is wrapped in nullSafe and every reference property is required, so a
 * JSON object must supply each of them for construction to succeed.
 */
package com.nortafen.sdk.commercial.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.UUID;

abstract class $AutoValue_AutoValueReader extends $$AutoValue_AutoValueReader {

    $AutoValue_AutoValueReader(
            UUID id,
            String name,
            Organization organization,
            String version,
            String availableUpgradeVersion,
            boolean upgradeAvailable,
            String productDescriptor) {
        super(id, name, organization, version, availableUpgradeVersion, upgradeAvailable, productDescriptor);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<AutoValueReader> {
        /**
         * Index order must match the case numbers in fromJson, from id at 0 through
         * productDescriptor at 6.
         */
        private static final String[] FIELD_NAMES = {"id", "name", "organization", "version", "availableUpgradeVersion", "upgradeAvailable", "productDescriptor"};
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(FIELD_NAMES);

        private final JsonAdapter<UUID> idAdapter;
        private final JsonAdapter<String> nameAdapter;
        private final JsonAdapter<Organization> organizationAdapter;
        private final JsonAdapter<String> versionAdapter;
        private final JsonAdapter<String> availableUpgradeVersionAdapter;
        private final JsonAdapter<Boolean> upgradeAvailableAdapter;
        private final JsonAdapter<String> productDescriptorAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.idAdapter = adapter(moshi, UUID.class);
            this.nameAdapter = adapter(moshi, String.class);
            this.organizationAdapter = adapter(moshi, Organization.class);
            this.versionAdapter = adapter(moshi, String.class);
            this.availableUpgradeVersionAdapter = adapter(moshi, String.class);
            // Asks for the primitive boolean type. The result is held as JsonAdapter<Boolean>, and
            // the Boolean it returns is unboxed when assigned to the local in fromJson.
            this.upgradeAvailableAdapter = adapter(moshi, boolean.class);
            this.productDescriptorAdapter = adapter(moshi, String.class);
        }

        /**
         * The raw return type lets one helper fill fields of each element type without explicit
         * casts.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        @Override
        public AutoValueReader fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            UUID id = null;
            String name = null;
            Organization organization = null;
            String version = null;
            String availableUpgradeVersion = null;
            String productDescriptor = null;
            // Defaults to false, so a payload without upgradeAvailable yields a reader reporting
            // no upgrade, unlike the other properties, which would fail.
            boolean upgradeAvailable = false;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        id = this.idAdapter.fromJson(reader);
                        break;
                    case 1:
                        name = this.nameAdapter.fromJson(reader);
                        break;
                    case 2:
                        organization = this.organizationAdapter.fromJson(reader);
                        break;
                    case 3:
                        version = this.versionAdapter.fromJson(reader);
                        break;
                    case 4:
                        availableUpgradeVersion = this.availableUpgradeVersionAdapter.fromJson(reader);
                        break;
                    case 5:
                        upgradeAvailable = this.upgradeAvailableAdapter.fromJson(reader);
                        break;
                    case 6:
                        productDescriptor = this.productDescriptorAdapter.fromJson(reader);
                        break;
                    // selectName leaves an unknown key unconsumed, so the name and then its value
                    // are skipped.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
            // Builds the Parcelable concrete class, so values read from JSON can also be passed
            // through a Parcel. Any reference property still null throws NullPointerException
            // here.
            return new AutoValue_AutoValueReader(id, name, organization, version, availableUpgradeVersion, upgradeAvailable, productDescriptor);
        }

        @Override
        public void toJson(JsonWriter writer, AutoValueReader object) throws IOException {
            // Every property is written unconditionally. For instances built by the constructors
            // here no value is null, so no key is written as JSON null.
            writer.beginObject();
            writer.name("id");
            idAdapter.toJson(writer, object.getId());
            writer.name("name");
            nameAdapter.toJson(writer, object.getName());
            writer.name("organization");
            organizationAdapter.toJson(writer, object.getOrganization());
            writer.name("version");
            versionAdapter.toJson(writer, object.getVersion());
            writer.name("availableUpgradeVersion");
            availableUpgradeVersionAdapter.toJson(writer, object.getAvailableUpgradeVersion());
            writer.name("upgradeAvailable");
            upgradeAvailableAdapter.toJson(writer, object.getUpgradeAvailable());
            writer.name("productDescriptor");
            productDescriptorAdapter.toJson(writer, object.getProductDescriptor());
            writer.endObject();
        }
    }
}
