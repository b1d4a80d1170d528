/*
 * Row model for the app table: type, label and version are JavaFX string properties read by the
 * columns' PropertyValueFactory, while the package id stays a plain string used to find the
 * matching AppInfo for removal.
 */
package org.ixvanix.ecp.appmanager;

import javafx.beans.property.SimpleStringProperty;

public class AppData
{
   private final SimpleStringProperty type;
   private final SimpleStringProperty label;
   private final SimpleStringProperty version;
   
   private final String pkgid;
   
   public AppData(String pkg_type, String pkg_id, String label, String version)
   {
      this.type = new SimpleStringProperty(pkg_type);
      this.pkgid = pkg_id;
      this.label = new SimpleStringProperty(label);
      this.version = new SimpleStringProperty(version);
   }
   
   public String getType() { return type.get(); }
   public String getLabel() { return label.get(); }
   public String getVersion() { return version.get(); }
   public String getPkgId() { return pkgid; }
}
