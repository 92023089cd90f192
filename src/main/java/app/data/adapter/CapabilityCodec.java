/*
 * Holds shared row mappers: codecRegistry builds DeviceCredentialModel using a creator plus type
 * and status column adapters, and capabilityFactory joins it with the organization mapper into
 * CapabilitySpec.
 */
package app.data.adapter;

import app.data.reader.DeviceCredentialModel;
import app.data.reader.OrganizationModel;
import app.sqlite.query.RowMapper;

public abstract class CapabilityCodec implements DeviceCredentialModel {

    public static final Repository<DeviceCredentialModel> codecRegistry = new Repository<>(DeviceCredentialCreator.INSTANCE, new CredentialTypeColumnAdapter(), new CredentialStatusColumnAdapter());

    /**
     * Must stay below codecRegistry, since static fields initialize in text order.
     */
    public static final RowMapper<CapabilitySpec> capabilityFactory = codecRegistry.join(CapabilitySpecImpl::new, PairCapabilityCodec.factory);

    public abstract static class CapabilitySpec implements Joined<DeviceCredentialModel, OrganizationModel> {

    }

}
