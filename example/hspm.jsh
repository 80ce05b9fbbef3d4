// Does the host's part: adds a few rows, then calls services through the dispatcher as another application would.
import kd.bos.db.*;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;

DBRoute route = new DBRoute("hr");
DB.update(route, "insert into t_hrpi_person (id, boid, number, name, iscurrentversion, datastatus) values (?, ?, ?, ?, ?, ?)", new Object[]{1L, 1L, "P001", "Li Lei", "1", "1"});
DB.update(route, "insert into t_hbss_laborrelstatus (id, number, name, labrelstatuscls, labrelstatusprd) values (?, ?, ?, ?, ?)", new Object[]{1L, "S01", "On board", 1L, 1020L});
DB.update(route, "insert into t_hrpi_employee (id, person, laborrelstatus, iscurrentversion) values (?, ?, ?, ?)", new Object[]{10L, 1L, 1L, "1"});
DB.update(route, "insert into t_hrpi_empposorgrel (id, boid, person, employee, isprimary, iscurrentversion) values (?, ?, ?, ?, ?, ?)", new Object[]{20L, 20L, 1L, 10L, "1", "1"});
DB.update(route, "insert into t_hspm_ermanfile (id, boid, number, name, person, employee, empposrel, businessstatus, iscurrentversion) values (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{100L, 100L, "F001", "Li Lei", 1L, 10L, 20L, "1", "1"});

System.out.println("IHRHiesVersionService.getVersion: has person data = " + ((kd.hr.hbp.common.model.hies.HRHiesVersionResp) HRMServiceHelper.invokeHRService("hspm", "IHRHiesVersionService", "getVersion", new Object[0])).isEnable());
System.out.println("IHSPMService.getErmanfile(100): " + HRMServiceHelper.invokeHRService("hspm", "IHSPMService", "getErmanfile", new Object[]{100L}));
System.out.println("IHSPMService.getOnBoardPerson([1]): " + ((kd.bos.dataentity.entity.DynamicObject[]) HRMServiceHelper.invokeHRService("hspm", "IHSPMService", "getOnBoardPerson", new Object[]{java.util.Set.of(1L)})).length + " on-board employee(s)");
System.out.println("IHSPMErManFileService.update([{boId: 100}]): " + HRMServiceHelper.invokeHRService("hspm", "IHSPMErManFileService", "update", new Object[]{java.util.List.of(java.util.Map.of("boId", 100L))}));
/exit
