-- The tables that the services read and write.

create table if not exists accesspoint (
	id serial primary key,
	name text unique,
	caption text,
	catalog text,
	memo text,
	active boolean
);

create table if not exists accesspoint_map (
	id serial primary key,
	ref_accesspoint_id integer references accesspoint (id) on delete cascade,
	url text
);

create table if not exists name_map (
	name text,
	physical_url text,
	secured_physical_url text,
	catalog text,
	active integer,
	public integer,
	memo text
);
