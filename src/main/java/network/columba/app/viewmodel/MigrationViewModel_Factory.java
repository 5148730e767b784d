package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.migration.MigrationExporter;
import network.columba.app.migration.MigrationImporter;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new MigrationViewModel on every get(). Nothing is cached here.
 */
public final class MigrationViewModel_Factory implements Factory<MigrationViewModel> {
  private final Provider<MigrationExporter> migrationExporterProvider;

  private final Provider<MigrationImporter> migrationImporterProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private MigrationViewModel_Factory(Provider<MigrationExporter> migrationExporterProvider,
      Provider<MigrationImporter> migrationImporterProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    this.migrationExporterProvider = migrationExporterProvider;
    this.migrationImporterProvider = migrationImporterProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
  }

  @Override
  public MigrationViewModel get() {
    return newInstance(migrationExporterProvider.get(), migrationImporterProvider.get(), interfaceConfigManagerProvider.get());
  }

  public static MigrationViewModel_Factory create(Provider<MigrationExporter> migrationExporterProvider,
      Provider<MigrationImporter> migrationImporterProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    return new MigrationViewModel_Factory(migrationExporterProvider, migrationImporterProvider, interfaceConfigManagerProvider);
  }

  public static MigrationViewModel newInstance(MigrationExporter migrationExporter,
      MigrationImporter migrationImporter,
      InterfaceConfigManager interfaceConfigManager) {
    return new MigrationViewModel(migrationExporter, migrationImporter, interfaceConfigManager);
  }
}
