/*
 * Read-only view of a reader: its identity, name, owning organization, current and available
 * upgrade versions, an upgrade flag and a product descriptor.
 */
package com.nortafen.sdk.commercial.values;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

public interface ReaderInfo extends NamedItem {
    UUID getId();

    @Override
    String getName();

    Organization getOrganization();

    String getVersion();

    String getAvailableUpgradeVersion();

    boolean getUpgradeAvailable();

    String getProductDescriptor();
}
