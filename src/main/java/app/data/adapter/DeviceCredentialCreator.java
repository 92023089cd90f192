package app.data.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.reader.DeviceCredentialModel;

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;

/**
 * Builds the rows of the device_credential table.
 */
enum DeviceCredentialCreator implements DeviceCredentialModel.Factory<DeviceCredentialModel> {
    INSTANCE;

    @Override
    public DeviceCredentialModel create(@NonNull String id, @Nullable String organization,
                                    @NonNull DeviceCredential.CredentialType credentialType,
                                    @Nullable String facilityCode, @Nullable String cardNumber,
                                    @Nullable String credentialData,
                                    @Nullable Integer credentialDataBitLength,
                                    @Nullable String label,
                                    @NonNull DeviceCredential.Status status) {
        return new Row(id, organization, credentialType, facilityCode, cardNumber, credentialData,
                credentialDataBitLength, label, status);
    }

    private static final class Row extends CapabilityCodec {
        private final String id;
        private final String organization;
        private final DeviceCredential.CredentialType credentialType;
        private final String facilityCode;
        private final String cardNumber;
        private final String credentialData;
        private final Integer credentialDataBitLength;
        private final String label;
        private final DeviceCredential.Status status;

        Row(String id, String organization, DeviceCredential.CredentialType credentialType,
            String facilityCode, String cardNumber, String credentialData,
            Integer credentialDataBitLength, String label, DeviceCredential.Status status) {
            this.id = id;
            this.organization = organization;
            this.credentialType = credentialType;
            this.facilityCode = facilityCode;
            this.cardNumber = cardNumber;
            this.credentialData = credentialData;
            this.credentialDataBitLength = credentialDataBitLength;
            this.label = label;
            this.status = status;
        }

        @NonNull
        @Override
        public String getId() {
            return id;
        }

        @Nullable
        @Override
        public String getOrganization() {
            return organization;
        }

        @NonNull
        @Override
        public DeviceCredential.CredentialType getCredentialType() {
            return credentialType;
        }

        @Nullable
        @Override
        public String getFacilityCode() {
            return facilityCode;
        }

        @Nullable
        @Override
        public String getCardNumber() {
            return cardNumber;
        }

        @Nullable
        @Override
        public String getCredentialData() {
            return credentialData;
        }

        @Nullable
        @Override
        public Integer getCredentialDataBitLength() {
            return credentialDataBitLength;
        }

        @Nullable
        @Override
        public String getLabel() {
            return label;
        }

        @NonNull
        @Override
        public DeviceCredential.Status getStatus() {
            return status;
        }
    }
}
