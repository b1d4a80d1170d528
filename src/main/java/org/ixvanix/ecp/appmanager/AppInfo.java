package org.ixvanix.ecp.appmanager;

/**
 * One package of the device's package list: what uninstalling it needs (its type and id; the
 * name and version are shown from AppData).
 */
public class AppInfo
{
   private final String pkg_type;
   private final String pkgid;

   /**
    * Arguments follow the order of the listing line's groups: type, id, name, version.
    */
   public AppInfo(String pkg_type, String pkgid, String name, String version)
   {
      this.pkg_type = pkg_type;
      this.pkgid = pkgid;
   }

   public String getPkg_type() { return pkg_type; }
   public String getPkgid() { return pkgid; }
}
