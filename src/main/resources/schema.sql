-- Tables of the personnel-file services; an entity x lives in table t_x, a foreign key marks a reference.
create table if not exists t_hbss_laborreltype (id bigint primary key, number varchar(50), name varchar(100), laborreltypecls bigint);
create table if not exists t_hbss_laborrelstatus (id bigint primary key, number varchar(50), name varchar(100), labrelstatuscls bigint, labrelstatusprd bigint);
create table if not exists t_haos_adminorg (id bigint primary key, boid bigint, number varchar(50), name varchar(100));
create table if not exists t_hbpm_positionhr (id bigint primary key, number varchar(50), name varchar(100));
create table if not exists t_hbpm_stdposition (id bigint primary key, number varchar(50), name varchar(100));
create table if not exists t_hbjm_jobhr (id bigint primary key, number varchar(50), name varchar(100));
create table if not exists t_hrpi_person (id bigint primary key, boid bigint, number varchar(50), name varchar(100),
    iscurrentversion varchar(1), datastatus varchar(2));
create table if not exists t_hrpi_employee (id bigint primary key, person bigint references t_hrpi_person(id),
    laborreltype bigint references t_hbss_laborreltype(id), laborrelstatus bigint references t_hbss_laborrelstatus(id),
    iscurrentversion varchar(1));
create table if not exists t_hrpi_depemp (id bigint primary key, person bigint, employee bigint,
    adminorg bigint references t_haos_adminorg(id), position bigint references t_hbpm_positionhr(id),
    stdposition bigint references t_hbpm_stdposition(id), postype bigint);
create table if not exists t_hrpi_cmpemp (id bigint primary key, person bigint, employee bigint, company bigint, startdate date);
create table if not exists t_hrpi_empposorgrel (id bigint primary key, boid bigint, person bigint, employee bigint, depemp bigint,
    cmpemp bigint, adminorg bigint comment '任职部门' references t_haos_adminorg(id),
    position bigint comment '岗位' references t_hbpm_positionhr(id), job bigint comment '职位' references t_hbjm_jobhr(id),
    isprimary varchar(1) comment '是否主任职', startdate date comment '任职开始日期', iscurrentversion varchar(1));
create table if not exists t_hrpi_empentrel (id bigint primary key, boid bigint, person bigint, employee bigint,
    laborreltype bigint comment '用工关系类型' references t_hbss_laborreltype(id),
    laborrelstatus bigint comment '用工关系状态' references t_hbss_laborrelstatus(id),
    startdate date comment '开始日期', iscurrentversion varchar(1));
create table if not exists t_hrpi_trialperiod (id bigint primary key, boid bigint, person bigint, employee bigint,
    trialstartdate date comment '试用期开始日期', trialenddate date comment '试用期结束日期', iscurrentversion varchar(1));
create table if not exists t_hspm_erfiletype (id bigint primary key, number varchar(50), name varchar(100), issyspreset varchar(1), useorg bigint);
create table if not exists t_hspm_ermanfile (id bigint primary key, boid bigint, number varchar(50), name varchar(100),
    person bigint references t_hrpi_person(id), employee bigint references t_hrpi_employee(id),
    depemp bigint references t_hrpi_depemp(id), cmpemp bigint references t_hrpi_cmpemp(id),
    empposrel bigint references t_hrpi_empposorgrel(id), empentrel bigint references t_hrpi_empentrel(id),
    filetype bigint references t_hspm_erfiletype(id), businessstatus varchar(2), iscurrentversion varchar(1), org bigint,
    affiliateadminorg bigint references t_haos_adminorg(id), startdate date);
create table if not exists t_hspm_multiviewconfig (id bigint primary key, number varchar(50), name varchar(100), clienttype varchar(20),
    filetype bigint, page varchar(100), enable varchar(1), oristatus varchar(1), issyspreset varchar(1), useorg bigint);
create table if not exists t_hspm_infogroup (id bigint primary key, number varchar(50), name varchar(100),
    multiviewconfig bigint references t_hspm_multiviewconfig(id));
create table if not exists t_hspm_infogroupfield (id bigint auto_increment primary key, infogroup bigint references t_hspm_infogroup(id),
    fieldkey varchar(50), fieldname varchar(100));
create table if not exists t_hspm_revisereason (id bigint primary key, number varchar(50), name varchar(100));
create table if not exists t_hspm_reviselog (id bigint primary key, reviserecord bigint, revisenumber varchar(50), revisebo bigint,
    revisebefore bigint, reviseafter bigint, revisetype varchar(2), revisereason bigint references t_hspm_revisereason(id),
    revisedesc varchar(200), createtime timestamp);
create table if not exists t_bos_user (id bigint primary key, number varchar(50), name varchar(100), person bigint, position bigint, dept bigint);
create table if not exists t_hbp_msgtpl (id bigint primary key, msgcontent varchar(4000));
create table if not exists t_hpfs_chgrecord (id bigint primary key, person bigint references t_hrpi_person(id));
create table if not exists t_hpfs_devconfig (fid bigint primary key, fbusinesskey varchar(100), fbusinessvalue varchar(100));
create table if not exists t_hrpi_erfiletype_u (fdataid bigint, fuseorgid bigint);
create table if not exists t_hspm_multiviewconfig_u (fdataid bigint, fuseorgid bigint);
create table if not exists t_hbp_oristatuscfg (fid bigint, fentitynumber varchar(100));
merge into t_hbp_oristatuscfg key (fid, fentitynumber) values (1774814905376031744, 'hspm_multiviewconfig');
